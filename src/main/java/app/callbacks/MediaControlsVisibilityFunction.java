/*
 * Kotlin one-argument function that shows or hides the media viewer's controls from a Boolean. The
 * back button always follows the flag, and the bottom controls follow it only when the pager's
 * current item is a media item of type 1. It returns Unit.
 */
package app.callbacks;

import android.view.View;

import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.MediaViewerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaControlsVisibilityFunction extends Lambda implements Function1 {
    public final MediaViewerActivity activity;

    public MediaControlsVisibilityFunction(MediaViewerActivity mediaViewerActivity) {
        super(1);
        this.activity = mediaViewerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is unboxed, so a null or non-Boolean value throws before any view changes.
        boolean booleanValue = (Boolean) obj;
        MediaViewerActivity mediaViewerActivity = this.activity;
        View view = mediaViewerActivity.mBackBtn;
        // A back button that was never set raises UninitializedPropertyAccessException, so no
        // visibility is changed.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBackBtn");
            throw null;
        }
        view.setVisibility(booleanValue ? View.VISIBLE : View.GONE);
        // The position is checked against getItemCount() before getMediaItem is called.
        if (mediaViewerActivity.getViewPager().getCurrentItem() < mediaViewerActivity.getMediaViewerAdapter().getItemCount() && mediaViewerActivity.getMediaViewerAdapter().getMediaItem(mediaViewerActivity.getViewPager().getCurrentItem()).type == 1) {
            // Looked up by id on each call; checkNotNull throws if the current layout has no such
            // view.
            View bottomControls = mediaViewerActivity.findViewById(R.id.img_bottom_controls);
            Intrinsics.checkNotNull(bottomControls);
            // Same mapping as the back button: true gives VISIBLE, false gives GONE.
            bottomControls.setVisibility(!booleanValue ? View.GONE : View.VISIBLE);
        }
        return Unit.INSTANCE;
    }
}
