/*
 * Insets listener that sets a view's bottom padding to the margin_16dp resource plus the bottom
 * inset of the system bars, then returns the insets it was given so dispatch continues with them.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowInsets;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.FreeformSelectFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FreeformInsetsListener implements View.OnApplyWindowInsetsListener {
    public final FreeformSelectFragment fragment;

    public FreeformInsetsListener(FreeformSelectFragment freeformSelectFragment) {
        this.fragment = freeformSelectFragment;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        String str = FreeformSelectFragment.TAG;
        FreeformSelectFragment freeformSelectFragment = this.fragment;
        Intrinsics.checkNotNullParameter(freeformSelectFragment, "this$0");
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        // systemBars covers both the status and navigation bars; only their bottom edge counts
        // here.
        int insetBottom = insets.getInsets(WindowInsets.Type.systemBars()).bottom;
        // Example: a 126px bottom inset with margin_16dp resolving to 42px on a 420dpi screen
        // gives 168px of bottom padding.
        ViewUtils.setBottomPadding(v, freeformSelectFragment.getResources().getDimensionPixelSize(R.dimen.margin_16dp) + insetBottom);
        return insets;
    }
}
