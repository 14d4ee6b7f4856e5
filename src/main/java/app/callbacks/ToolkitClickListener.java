/*
 * On click, stores swipe position 1 for landscape when the fragment's swipePosition is 0 and for
 * portrait otherwise, then calls the fragment's updateScreen.
 */
package app.callbacks;

import android.view.View;

import com.motorola.gamemode.ui.SwipeToolkitFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ToolkitClickListener implements View.OnClickListener {
    public ToolkitClickListener(SwipeToolkitFragment fragment) {
        this.fragment = fragment;
    }

    public final SwipeToolkitFragment fragment;

    @Override
    public final void onClick(View v) {
        String str = SwipeToolkitFragment.TAG;
        SwipeToolkitFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        // Example: swipePosition 0 writes landscape position 1; swipePosition 2 writes portrait
        // position 1 and leaves landscape untouched.
        if (fragment.swipePosition == 0) {
            fragment.getPreferenceManager().setSwipePositionLandscape(1);
        } else {
            fragment.getPreferenceManager().setSwipePositionPortrait(1);
        }
        // Runs after the write so the screen is updated once the new position is stored.
        fragment.updateScreen();
    }
}
