/*
 * On click, stores portrait swipe position 2 in the fragment's preference manager when its
 * swipePosition is non-zero, then calls the fragment's updateScreen in every case.
 */
package app.callbacks;

import android.view.View;

import com.motorola.gamemode.ui.SwipeToolkitFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ToolkitAccessClickListener implements View.OnClickListener {
    public ToolkitAccessClickListener(SwipeToolkitFragment fragment) {
        this.fragment = fragment;
    }

    public final SwipeToolkitFragment fragment;

    @Override
    public final void onClick(View v) {
        String str = SwipeToolkitFragment.TAG;
        SwipeToolkitFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        // Example: swipePosition 0 stores nothing but updateScreen still runs; swipePosition 1
        // stores portrait position 2.
        if (fragment.swipePosition != 0) {
            fragment.getPreferenceManager().setSwipePositionPortrait(2);
        }
        fragment.updateScreen();
    }
}
