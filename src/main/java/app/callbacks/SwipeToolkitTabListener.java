/*
 * Tab listener for the swipe toolkit screen that copies the selected tab's index into the
 * fragment's swipePosition, then refreshes the radio group and the screen. Unselect and reselect
 * events do nothing.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.material.tabs.TabLayout;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.SwipeToolkitFragment;

public final class SwipeToolkitTabListener implements TabLayout.OnTabSelectedListener {
    public final SwipeToolkitFragment fragment;

    public SwipeToolkitTabListener(SwipeToolkitFragment swipeToolkitFragment) {
        this.fragment = swipeToolkitFragment;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        SwipeToolkitFragment swipeToolkitFragment = this.fragment;
        // A null tab leaves swipePosition as it was, but the refresh below still runs.
        if (tab != null) {
            swipeToolkitFragment.swipePosition = tab.getPosition();
            if (DebugFlags.DEBUG) Log.d(SwipeToolkitFragment.TAG, "onTabSelected: " + tab.getText());
        }
        swipeToolkitFragment.refreshRadioGroup();
        swipeToolkitFragment.updateScreen();
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
