/*
 * Picks a choice on the toolkit access page and checks the stored game-tool setting. It then
 * enters a game through ToolkitSidebar, checks that the overlay's icon and gesture views are
 * visible, and checks that tapping the icon shows the panel.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.firstlaunch.ToolkitSetting;
import com.motorola.gamemode.overlay.OverlayToolbarManager;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.SettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Choosing "tap" on the toolkit access page gives the game a sidebar icon whose tap opens the toolkit. */
@RunWith(RobolectricTestRunner.class)
public class ToolkitAccessTest {
    @Test
    public void tapChoiceShowsTheIconAndItsTapOpensTheToolkit() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SettingsActivity.class).putExtra("settings", R.id.toolkitAccessFragment);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView choices = activity.findViewById(R.id.rv_toolkit_setting);
        // Position 1 is the second row, which the next assertion ties to the tap setting;
        // reordering the rows breaks this.
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(ToolkitSetting.TOOLKIT_SETTING_TAP, app.mGMPreferenceManager.getGameTool());

        ToolkitSidebar sidebar = ToolkitSidebar.enterGame("block_calls_tile");
        OverlayToolbarManager toolbar = sidebar.service.sidebarIconManager;
        // The icon is shown asynchronously, so the test waits for it before asserting both views.
        ToolkitSidebar.waitFor(() -> toolbar.getMToolbarBinding().iconView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, toolbar.getMToolbarBinding().gestureView.getVisibility());
        assertEquals(View.VISIBLE, toolbar.getMToolbarBinding().iconView.getVisibility());
        sidebar.tapIcon();
        assertTrue(sidebar.panel().isShowing);
    }
}
