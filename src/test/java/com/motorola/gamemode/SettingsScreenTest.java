package com.motorola.gamemode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CompoundButton;
import androidx.appcompat.app.AlertDialog;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.PreferenceSettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Job 57: the main settings screen's switch turns game mode on, and off after the user agrees. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    @Test
    public void gameModeSwitchTogglesGameMode() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        PreferenceSettingsActivity activity = Robolectric.buildActivity(PreferenceSettingsActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        CompoundButton gameModeSwitch = activity.findViewById(R.id.game_mode_switch);

        gameModeSwitch.setChecked(true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.mGMPreferenceManager.isGameModeEnabled());
        // Turning it off asks first; the positive button turns it off.
        gameModeSwitch.setChecked(false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.mGMPreferenceManager.isGameModeEnabled());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.mGMPreferenceManager.isGameModeEnabled());
    }
}
