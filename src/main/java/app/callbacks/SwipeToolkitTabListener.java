package app.callbacks;

import android.util.Log;

import com.google.android.material.tabs.TabLayout;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.SwipeToolkitFragment;

public final class SwipeToolkitTabListener implements TabLayout.d_2 {
    public final SwipeToolkitFragment fragment;

    public SwipeToolkitTabListener(SwipeToolkitFragment swipeToolkitFragment) {
        this.fragment = swipeToolkitFragment;
    }

    @Override
    public final void a() {
    }

    /**
     * A null tab keeps the previous swipe position, but both refreshes still run. The position is
     * set first so both refreshes see the newly selected tab.
     */
    @Override
    public final void c(TabLayout.f_2 tab) {
        SwipeToolkitFragment swipeToolkitFragment = this.fragment;
        if (tab != null) {
            swipeToolkitFragment.swipePosition = tab.d;
            if (DebugFlags.DEBUG) Log.d(SwipeToolkitFragment.TAG, "onTabSelected: " + tab.b);
        }
        swipeToolkitFragment.refreshRadioGroup();
        swipeToolkitFragment.updateScreen();
    }

    @Override
    public final void b() {
    }
}
