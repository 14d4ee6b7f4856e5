/*
 * Checks, under Robolectric, what happens when game detection starts on a display with no cutout.
 * Two installed packages are both put into forced immersive full screen first. Game mode is then
 * enabled, setup is marked complete and the persistent service is bound. Afterwards only the first
 * package, the one expected on the blacklist, should have lost the forcing.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import com.motorola.gamemode.start.StartApp;
import java.time.Duration;
import java.util.Arrays;
import motorola.core_services.activity.MotoActivityManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Forced full screen where the display has no cutout: starting detection takes apps that
 * are on the full-screen blacklist out of forced full screen, and leaves other apps forced.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenBlacklistTest {
    @Test
    public void detectionStartTakesBlacklistedAppsOutOfForcedFullScreen() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        GameSession.install(app, "com.netflix.mediaclient", "Netflix");
        GameSession.install(app, "com.example.game", "Example Game");
        MotoActivityManager activities = MotoActivityManager.getInstance(app);
        // Both packages start out forced, so a later false for one can only come from what the
        // detection start changed, not from a default.
        activities.enableForcedImmersiveFullScreen(Arrays.asList("com.netflix.mediaclient", "com.example.game"));

        app.sendBroadcast(new Intent("com.motorola.gamemode.action.ENABLED").setComponent(new ComponentName(app, GMEnabledReceiver.class))
                .putExtra("enabled", true));
        // Setup is marked complete before the service is created and bound, so anything the
        // service reads while starting already sees it.
        Settings.Secure.putInt(app.getContentResolver(), "user_setup_complete", 1);
        Robolectric.buildService(GMPersistentService.class, new Intent(app, GMPersistentService.class)).create().bind();
        // Runs the main-looper work due within 100 ms of virtual time, so the steps the service
        // posts finish before the assertions.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Both queries are for user 0: the first package should be out of forced full screen, the
        // second still in it.
        assertFalse(activities.isForcedImmersiveFullScreen(0, "com.netflix.mediaclient"));
        assertTrue(activities.isForcedImmersiveFullScreen(0, "com.example.game"));
    }
}
