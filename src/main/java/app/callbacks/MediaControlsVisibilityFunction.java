package app.callbacks;

import android.view.View;

import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.MediaViewerActivity;

/**
 * Shows the back button for true and hides it for false. The bottom controls follow the same rule,
 * but only for items of mediaType 1.
 */
public final class MediaControlsVisibilityFunction extends bc.m_2 implements ac.l_2 {
    public final MediaViewerActivity activity;

    public MediaControlsVisibilityFunction(MediaViewerActivity mediaViewerActivity) {
        super(1);
        this.activity = mediaViewerActivity;
    }

    @Override
    public final Object c(Object obj) {
        boolean booleanValue = (Boolean) obj;
        MediaViewerActivity mediaViewerActivity = this.activity;
        View view = mediaViewerActivity.backBtn;
        // An unset backBtn throws instead of being skipped.
        if (view == null) {
            bc.l_2.j("mBackBtn");
            throw null;
        }
        view.setVisibility(booleanValue ? 0 : 8);
        // The position is checked against c() before getItemAt is called.
        if (mediaViewerActivity.getViewPager().getCurrentItem() < mediaViewerActivity.getMediaViewerAdapter().c() && mediaViewerActivity.getMediaViewerAdapter().getItemAt(mediaViewerActivity.getViewPager().getCurrentItem()).mediaType == 1) {
            View bottomControls = mediaViewerActivity.findViewById(R.id.img_bottom_controls);
            bc.l_2.c(bottomControls);
            // Same mapping as the back button: true gives VISIBLE (0), false gives GONE (8).
            bottomControls.setVisibility(!booleanValue ? 8 : 0);
        }
        return pb.l_2.a;
    }
}
