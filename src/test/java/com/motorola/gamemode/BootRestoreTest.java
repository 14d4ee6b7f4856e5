/*
 * Checks that a locked-boot broadcast to GMBootReceiver removes the automatic zen rules that game
 * mode left and turns adaptive brightness back on when the stored notch-adaptive flag is set.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AutomaticZenRule;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import app.firstlaunch.SettingsStore;
import com.motorola.gamemode.start.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** After a reboot, game mode's do-not-disturb rules go and adaptive brightness comes back. */
@RunWith(RobolectricTestRunner.class)
public class BootRestoreTest {
    @Test
    public void lockedBootRemovesZenRulesAndRestoresAdaptiveBrightness() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The Robolectric NotificationManager shadow refuses zen-rule calls without policy access,
        // so the grant must come before the rule is added.
        Shadows.shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        notifications.addAutomaticZenRule(new AutomaticZenRule("Game Mode", new ComponentName(app, GMBootReceiver.class),
                Uri.parse("condition://game"), NotificationManager.INTERRUPTION_FILTER_PRIORITY, true));
        // The flag and brightness mode 0 (manual) set up the state the receiver restores from; the
        // test expects mode 1 (automatic) after boot.
        new SettingsStore(app).setNotchAdaptive(true);
        Settings.System.putInt(app.getContentResolver(), "screen_brightness_mode", 0);

        // The explicit component sends the broadcast to GMBootReceiver alone, and idling the main
        // looper runs its onReceive before the assertions read the results.
        app.sendBroadcast(new Intent("android.intent.action.LOCKED_BOOT_COMPLETED").setComponent(new ComponentName(app, GMBootReceiver.class)));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(notifications.getAutomaticZenRules().isEmpty());
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "screen_brightness_mode", 0));
    }
}
