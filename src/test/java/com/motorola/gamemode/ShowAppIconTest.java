/*
 * Installs a launcher package and broadcasts game-mode-enabled to GMEnabledReceiver so the
 * settings list is active. It then builds PreferenceSettingsActivity and clicks its show-icon
 * preference three times. After each click the main looper is idled, and the result is read from
 * the preference manager and from the package manager's enabled setting for the Game Center
 * launcher component.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import androidx.preference.TwoStatePreference;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.PreferenceSettingsActivity;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The settings switch "show app icon" enables the Game Center launcher entry, and off disables it. */
@RunWith(RobolectricTestRunner.class)
public class ShowAppIconTest {
    @Test
    public void showAppIconSwitchTogglesLauncherEntry() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // The setting is offered where the Moto launcher is installed.
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = "com.motorola.launcher3";
        launcher.applicationInfo = new ApplicationInfo();
        launcher.applicationInfo.packageName = launcher.packageName;
        launcher.applicationInfo.enabled = true;
        Shadows.shadowOf(pm).installPackage(launcher);
        // The settings list is enabled while game mode is on.
        app.sendBroadcast(new Intent("com.motorola.gamemode.action.ENABLED")
                .setComponent(new ComponentName(app, GMEnabledReceiver.class)).putExtra("enabled", true));
        // The broadcast is handled on the main looper, so idling here lets the receiver finish
        // before the activity reads the enabled state.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        PreferenceSettingsActivity activity = Robolectric.buildActivity(PreferenceSettingsActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        PreferenceSettingsFragment fragment = (PreferenceSettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        TwoStatePreference showIcon = fragment.findPreference(app.getString(R.string.key_show_app_icon));
        // Named by string, so the package manager is asked about exactly this component name.
        ComponentName entry = new ComponentName(app, "com.motorola.gamemode.ui.launcher.main.GameCenterActivity");

        // It starts unchecked, so the three clicks go on, off, on.
        assertFalse(showIcon.isChecked());
        showIcon.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // After the first click only the stored flag is checked; the component state is checked
        // after the second and third.
        assertTrue(app.mGMPreferenceManager.isAppIconShown());
        // Off hides the icon: the launcher entry is disabled; on enables it again.
        showIcon.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.mGMPreferenceManager.isAppIconShown());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(entry));
        showIcon.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // ENABLED rather than DEFAULT: turning the icon back on sets the state explicitly.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(entry));
    }
}
