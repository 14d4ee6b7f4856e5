/*
 * Shows or hides a page's player controls when the player view is tapped. It flips the adapter's
 * shared controlsVisible flag, sets both the center controls and the bottom bar to match, and
 * reports the new state to the adapter's toggle callback.
 */
package gamemode.ui.list;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function1;

public final class ControlsToggleClickListener implements View.OnClickListener {
    public final MediaListAdapter adapter;
    public final LinearLayout centerControls;
    public final FrameLayout bottomBar;

    public ControlsToggleClickListener(MediaListAdapter adapter, LinearLayout centerControls, FrameLayout bottomBar) {
        this.adapter = adapter;
        this.centerControls = centerControls;
        this.bottomBar = bottomBar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View v) {
        MediaListAdapter adapter = this.adapter;
        // The flag lives on the adapter rather than here, so every page shares one visibility
        // state, and both views always get the same visibility.
        adapter.controlsVisible ^= true;
        View centerControls = this.centerControls;
        centerControls.setVisibility(adapter.controlsVisible ? View.VISIBLE : View.GONE);
        View bottomBar = this.bottomBar;
        bottomBar.setVisibility(!adapter.controlsVisible ? View.GONE : View.VISIBLE);
        Function1 callback = adapter.onControlsToggled;
        if (callback != null) {
            // Called with the state after the flip, so true means the controls are now shown.
            callback.invoke(adapter.controlsVisible);
        }
    }
}
