/*
 * Two tests, each building one activity through its full lifecycle, idling the main looper so work
 * posted during setup runs, then tapping a dialog button and checking the dialog and the stored
 * preference. The first uses GameCenterActivity's disclaimer and its okay button. The second uses
 * CTADialogActivity's positive button, and also checks which activity it starts and that it
 * finishes.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.CTADialogActivity;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The first Game Center launch shows the H5 disclaimer; the PRC consent screen stores the agreement. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
    @Test
    public void firstLaunchShowsH5DisclaimerUntilAcknowledged() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        GameCenterActivity activity = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        // Runs the work the activity queued on the main looper during setup, so the latest-dialog
        // lookup sees the dialog that setup posted.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());

        disclaimer.findViewById(R.id.okay_bt).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(disclaimer.isShowing());
        // The default is true, so this passes only if the key was actually written as false; a
        // missing key fails it.
        assertFalse(activity.getGMPreferenceManager().getSharedPreferences().getBoolean("moto_h5_disclaimer", true));
    }

    @Test
    public void consentAgreementIsStoredAndOpensGameCenter() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        // As GameCenterActivity starts it on a PRC phone until the agreement is stored.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CTADialogActivity.class);
        // The consent dialog reads the activity's display, as on the phone; the host gives activities
        // a display context when asked.
        System.setProperty("robolectric.createActivityContexts", "true");
        CTADialogActivity consent;
        // The property is cleared in finally, so later tests in the same JVM don't get activity
        // contexts even when setup throws.
        try {
            consent = Robolectric.buildActivity(CTADialogActivity.class, intent).setup().get();
        } finally {
            System.clearProperty("robolectric.createActivityContexts");
        }
        assertTrue(consent.dialog.isShowing());

        // button1 is the platform id of an alert dialog's positive button.
        consent.dialog.findViewById(android.R.id.button1).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(consent.preferenceManager.getSharedPreferences().getBoolean("cta_dialog_agreed", false));
        // getNextStartedActivity takes the first intent this activity started, so the agreement's
        // first start must be Game Center.
        assertEquals(GameCenterActivity.class.getName(),
                Shadows.shadowOf(consent).getNextStartedActivity().getComponent().getClassName());
        assertTrue(consent.isFinishing());
    }
}
