/*
 * Insets listener that sets a view's bottom padding to the navigation bars' bottom inset through
 * ViewUtils.setBottomPadding and returns the insets it received.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowInsets;

import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.SwipeToolkitFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NavBarInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        String str = SwipeToolkitFragment.TAG;
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        // Example: a 126px navigation bar gives 126px of padding; with no navigation bar the
        // bottom inset is 0.
        ViewUtils.setBottomPadding(v, insets.getInsets(WindowInsets.Type.navigationBars()).bottom);
        return insets;
    }
}
