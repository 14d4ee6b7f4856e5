/*
 * Insets listener that passes the top system-bar inset to ViewUtils.applyTopInset for the view,
 * then returns the insets unconsumed.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowInsets;

import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.MediaViewerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MediaViewerInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        String tag = MediaViewerActivity.TAG;
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        // Only the top edge is used; for example, a 24px status bar gives applyTopInset the value
        // 24.
        ViewUtils.applyTopInset(
                v, insets.getInsets(WindowInsets.Type.systemBars()).top);
        return insets;
    }
}
