/*
 * Brings the app up as on a game-mode device, switches game mode on through its receiver, and
 * marks device setup complete. It then creates and binds the persistent service. The test checks
 * that the service started the activity detection service and enqueued the unique "update_moment"
 * work.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import androidx.work.WorkManager;
import com.motorola.gamemode.start.StartApp;
import com.motorola.moto_features_library.activitydetection.MFLActivityDetectionService;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/** Binding the persistent service after setup starts game detection and the periodic moments work. */
@RunWith(RobolectricTestRunner.class)
public class PersistentServiceStartupTest {
    @Test
    public void bindAfterSetupStartsDetection() throws Exception {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.motorola.gamemode.action.ENABLED").setComponent(new ComponentName(app, GMEnabledReceiver.class))
                .putExtra("enabled", true));
        Settings.Secure.putInt(app.getContentResolver(), "user_setup_complete", 1);
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        // Services started during startup are dropped so the next started service can only come
        // from the bind below.
        shadowApp.clearStartedServices();

        Robolectric.buildService(GMPersistentService.class, new Intent(app, GMPersistentService.class)).create().bind();
        // Runs the main-looper tasks the service posted, including any delayed by up to 100 ms.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent started = shadowApp.getNextStartedService();
        assertEquals(new ComponentName(app, MFLActivityDetectionService.class), started.getComponent());
        // get() blocks on the work query; a non-empty list means work was enqueued under that
        // unique name.
        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork("update_moment").get().isEmpty());
    }
}
