/*
 * Covers three effects of the app's state. Start-up enables both Game Center components, and
 * initializeComponents disables them once enterprise_edition is 1. The ENABLED broadcast to
 * GMEnabledReceiver switches the game mode preference. The app's content provider reports the same
 * on/off as an integer. Each test starts the app afresh in start(), and sendEnabled idles the main
 * looper so the receiver has run before any check.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import com.motorola.android.provider.MotorolaSettings;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The app's start gates Game Center, the enabling broadcast switches game mode, the provider reports it. */
@RunWith(RobolectricTestRunner.class)
public class GameModeSwitchTest {
    private GameModeApplication app;

    @Before
    public void start() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        app = (GameModeApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void startEnablesGameCenterOnlyOutsideEnterpriseEdition() {
        ComponentName gameCenter = new ComponentName(app, GameCenterActivity.class);
        // The launcher entry is named by a string: it is a component separate from the
        // GameCenterActivity class, and both are expected to follow the same state.
        ComponentName launcherEntry = new ComponentName(app, "com.motorola.gamemode.ui.launcher.main.GameCenterActivity");
        PackageManager pm = app.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(gameCenter));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(launcherEntry));

        // Setting the flag alone changes nothing here; initializeComponents runs the enablement
        // step again so it reads the new value.
        MotorolaSettings.Global.putInt(app.getContentResolver(), "enterprise_edition", 1);
        app.initializeComponents();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(gameCenter));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(launcherEntry));
    }

    @Test
    public void enabledBroadcastSwitchesGameModeOffAndOn() {
        sendEnabled(false);
        assertFalse(app.mGMPreferenceManager.isGameModeEnabled());
        sendEnabled(true);
        assertTrue(app.mGMPreferenceManager.isGameModeEnabled());
    }

    @Test
    public void providerReportsWhetherGameModeIsOn() {
        sendEnabled(true);
        assertEquals(1, gameModeRow());
        sendEnabled(false);
        assertEquals(0, gameModeRow());
    }

    private void sendEnabled(boolean enabled) {
        Intent intent = new Intent("com.motorola.gamemode.action.ENABLED").setComponent(new ComponentName(app, GMEnabledReceiver.class));
        app.sendBroadcast(intent.putExtra("enabled", enabled));
        // Robolectric queues the broadcast on the main looper; without idle() the receiver would
        // not have run when the preference is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private int gameModeRow() {
        // The query passes no projection, selection or sort, and try-with-resources closes the
        // cursor. moveToFirst fails the test on an empty result; otherwise the gamemode column of
        // the first row is returned, 1 after enabling and 0 after disabling.
        try (Cursor cursor = app.getContentResolver().query(Uri.parse("content://com.motorola.gamemode.data/gamemode"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            return cursor.getInt(cursor.getColumnIndexOrThrow("gamemode"));
        }
    }
}
