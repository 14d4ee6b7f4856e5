package com.motorola.gamemode;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import app.moments.SuccessCallback;
import app.moments.UpdateCheckHandler;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * With config_flexibleUpdateSupported, Game Center asks Play for an update, starts the
 * flexible flow, and once it is downloaded prompts to install it. The host has no Play Store, so
 * Play's own FakeAppUpdateManager answers in place of the one AppUpdateManagerFactory makes.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    @Test
    public void downloadedUpdateIsPromptedAndInstalled() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        GameCenterActivity activity = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        FakeAppUpdateManager play = new FakeAppUpdateManager(activity);
        play.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        // What onCreate hangs on the update check of its manager.
        Task<AppUpdateInfo> info = play.getAppUpdateInfo();
        info.addOnSuccessListener(new SuccessCallback(new UpdateCheckHandler(activity, play, info)));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(play.isConfirmationDialogVisible());

        play.userAcceptsUpdate();
        play.downloadStarts();
        play.downloadCompletes();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(play.isInstallSplashScreenVisible());
    }
}
