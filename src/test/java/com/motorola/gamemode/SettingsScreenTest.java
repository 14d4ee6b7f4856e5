/*
 * Drives one PreferenceSettingsActivity through steps whose order matters. The switch is turned on
 * first, then the labels option and the toolkit-access row are used, and only then is the switch
 * turned off. After each action the main looper is idled, and the test checks either the app's
 * preference manager or the intent the app recorded as started.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.TwoStatePreference;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.PreferenceSettingsActivity;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;
import com.motorola.gamemode.ui.SettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main settings screen's switch turns game mode on, and off after the user agrees; its
 * options reach what they drive: the toolkit labels switch is what the toolkit reads, and the
 * toolkit access row opens that page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    @Test
    public void settingsScreenSwitchesAndOptionsTakeEffect() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        PreferenceSettingsActivity activity = Robolectric.buildActivity(PreferenceSettingsActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        CompoundButton gameModeSwitch = activity.findViewById(R.id.game_mode_switch);

        gameModeSwitch.setChecked(true);
        // The switch's handling is posted to the main looper, so it must run before the enabled
        // flag is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.mGMPreferenceManager.isGameModeEnabled());

        PreferenceSettingsFragment settings = (PreferenceSettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        TwoStatePreference labels = settings.findPreference(app.getString(R.string.key_show_toolkit_labels));
        // The labels option starts checked, so one click turns it off.
        assertTrue(labels.isChecked());
        labels.performClick();
        assertFalse(app.mGMPreferenceManager.isToolkitLabelsShown());

        // Clearing the recorded intents first makes the next read return the intent from this
        // click, not one queued during setup.
        Shadows.shadowOf(app).clearNextStartedActivities();
        settings.findPreference(app.getString(R.string.key_game_tool_access)).performClick();
        Intent page = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), page.getComponent().getClassName());
        // The -1 default makes the assertion fail if the page extra is missing.
        assertEquals(R.id.toolkitAccessFragment, page.getIntExtra("settings", -1));

        // Turning it off asks first; the positive button turns it off.
        gameModeSwitch.setChecked(false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Right after unchecking, game mode is still on: the switch only raises the confirmation
        // dialog, and nothing changes until its positive button is pressed.
        assertTrue(app.mGMPreferenceManager.isGameModeEnabled());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.mGMPreferenceManager.isGameModeEnabled());
    }
}
