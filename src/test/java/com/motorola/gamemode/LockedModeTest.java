/*
 * Opens SettingsActivity on the locked mode destination and turns the switch on by clicking its
 * header widget. It then checks the preference and that the status bar isn't in deep immersive
 * mode yet. Next it enters game mode through a controller made from the app's component and checks
 * that the status bar has gone deep immersive.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import com.android.systemui.statusbar.DeepImmersiveStatusBar;
import app.firstlaunch.ApplicationBase;
import app.firstlaunch.GameModeComponent;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.SettingsActivity;
import com.motorola.gamemode.ui.launcher.view.SettingsHeaderWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The Locked mode switch puts the system in deep immersive mode when a game is entered. */
@RunWith(RobolectricTestRunner.class)
public class LockedModeTest {
    @Test
    public void switchOnLocksTheGameOnEntry() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        // The "settings" extra picks the locked mode destination.
        Intent intent = new Intent(app, SettingsActivity.class).putExtra("settings", R.id.lockedMode);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        SettingsHeaderWidget header = activity.findViewById(R.id.widget_settings_header);
        // A click on the header widget flips the switch; the preference must be on straight after,
        // with no idling in between.
        header.performClick();
        assertTrue(app.mGMPreferenceManager.isImmersiveModeEnabled());
        DeepImmersiveStatusBar statusBar = (DeepImmersiveStatusBar) app.getSystemService("statusbar");
        // Turning the switch on alone leaves the status bar as it was; only entering a game
        // changes it.
        assertFalse(statusBar.isDeepImmersiveMode());

        ((GameModeComponent) ((ApplicationBase) app).generatedComponent()).createMainController().enterGameMode("com.example.game");
        // Idling runs the work that entering game mode posted to the main thread.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(statusBar.isDeepImmersiveMode());
    }
}
