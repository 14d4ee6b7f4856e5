/*
 * Drives the audio capture flow end to end under Robolectric. A capture request for a game opens
 * GMRecorderActivity, and that activity asks for capture consent. An OK result carrying consent
 * data then leads to the service being started with the start action, the game's package and a
 * result-data intent. The main looper is idled between steps, so work posted to the main thread
 * has run before the next check.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.motorola.gamemode.acousticlight.GMAudioCaptureService;
import com.motorola.gamemode.acousticlight.GMRecorderActivity;
import com.motorola.gamemode.start.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

/** A capture request without consent asks for it, and the consent starts capture for the game. */
@RunWith(RobolectricTestRunner.class)
public class AcousticLightingConsentTest {
    @Test
    public void requestAsksConsentThenStartsCaptureForTheGame() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        Intent request = new Intent(app, GMAudioCaptureService.class).setAction("GMAudioCaptureService:REQUEST_AUDIO_CAPTURE")
                .putExtra("GMAudioCaptureService:Extra:PackageName", "com.example.game");
        // startCommand(0, 1) passes no flags and start id 1, as a first start would.
        Robolectric.buildService(GMAudioCaptureService.class, request).create().startCommand(0, 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent consentScreen = shadowApp.getNextStartedActivity();
        assertEquals(GMRecorderActivity.class.getName(), consentScreen.getComponent().getClassName());

        shadowApp.grantPermissions("android.permission.RECORD_AUDIO");
        GMRecorderActivity activity = Robolectric.buildActivity(GMRecorderActivity.class, consentScreen).setup().get();
        ShadowActivity shadowActivity = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult asked = shadowActivity.getNextStartedActivityForResult();
        // Skips started-for-result intents that target GMRecorderActivity itself and stops at the
        // first one with no component or another class; the consent result is delivered to that
        // one.
        while (asked.intent.getComponent() != null && asked.intent.getComponent().getClassName().equals(GMRecorderActivity.class.getName())) {
            asked = shadowActivity.getNextStartedActivityForResult();
        }
        Intent consent = new Intent("consent");
        // Answers with RESULT_OK and an intent as data; the last assertion only checks that some
        // ResultData intent reaches the start request.
        shadowActivity.receiveResult(asked.intent, Activity.RESULT_OK, consent);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Intent start = shadowApp.getNextStartedService();
        assertEquals("GMAudioCaptureService:Start", start.getAction());
        assertEquals("com.example.game", start.getStringExtra("GMAudioCaptureService:Extra:PackageName"));
        assertNotNull(start.getParcelableExtra("GMAudioCaptureService:Extra:ResultData", Intent.class));
    }
}
