/*
 * Click handler on the swipe toolkit screen. It stores the value 3 in the orientation chosen by
 * the fragment's swipePosition, then refreshes the screen.
 */
package app.callbacks;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.motorola.gamemode.ui.SwipeToolkitFragment;

public final class SwipeToolkitClickListener implements View.OnClickListener {
    public final SwipeToolkitFragment fragment;

    public SwipeToolkitClickListener(SwipeToolkitFragment swipeToolkitFragment) {
        this.fragment = swipeToolkitFragment;
    }

    @Override
    public final void onClick(View view) {
        SwipeToolkitFragment swipeToolkitFragment = this.fragment;
        Intrinsics.checkNotNullParameter(swipeToolkitFragment, "this$0");
        // swipePosition 0 writes the landscape setting, and any other value writes the portrait
        // one. SwipeToolkitTabListener sets swipePosition from the chosen tab.
        if (swipeToolkitFragment.swipePosition == 0) {
            swipeToolkitFragment.getPreferenceManager().setSwipePositionLandscape(3);
        } else {
            swipeToolkitFragment.getPreferenceManager().setSwipePositionPortrait(3);
        }
        swipeToolkitFragment.updateScreen();
    }
}
