/*
 * Insets listener that pads the view's bottom by a 16dp margin plus the bottom system-bar inset,
 * and gives that same total to the media viewer adapter.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowInsets;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.MediaViewerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MediaViewerPaddingListener implements View.OnApplyWindowInsetsListener {
    public final MediaViewerActivity activity;

    public MediaViewerPaddingListener(MediaViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        String tag = MediaViewerActivity.TAG;
        MediaViewerActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        int bottom = insets.getInsets(WindowInsets.Type.systemBars()).bottom;
        // For example, a margin that resolves to 42px and a 63px navigation bar give 105px.
        int paddingBottom =
                activity.getResources()
                        .getDimensionPixelSize(R.dimen.margin_16dp)
                        + bottom;
        ViewUtils.applyBottomInset(v, paddingBottom);
        // The adapter's actionBarHeight is overwritten on every insets pass with the same value
        // given to the view.
        activity.getMediaViewerAdapter().actionBarHeight = paddingBottom;
        // The insets are returned as received, not consumed.
        return insets;
    }
}
