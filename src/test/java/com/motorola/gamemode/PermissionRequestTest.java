/*
 * Drives the permission screen through two paths under Robolectric. A list passed as
 * "permission_list" is requested at once, and the screen finishes on the answer. A single
 * "permission" whose rationale flag is on shows an explanation dialog first. After a denial made
 * with that flag off, the screen shows a second dialog whose positive button opens the app's
 * details page in system settings. The activity, package manager and dialog shadows expose each
 * request and dialog, and the test answers by calling onRequestPermissionsResult itself.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.PermissionActivity;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The permission screen asks for what its extras name, and offers the app's settings once a permission is refused for good. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {
    private static final String PHONE = "android.permission.READ_PHONE_STATE";
    private GameModeApplication app;

    @Before
    public void start() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        app = (GameModeApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void permissionListIsRequestedAndTheScreenClosesOnTheAnswer() {
        // As the moments panel asks for media access (OverlayHelper.showPermissionPrompt).
        ArrayList<String> media = new ArrayList<>(Arrays.asList("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"));
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class,
                new Intent(app, PermissionActivity.class).putStringArrayListExtra("permission_list", media)).setup().get();

        // The activity made this request during setup; its requestCode is handed back unchanged
        // below so the answer matches the request the screen is waiting on.
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(media.toArray(), request.requestedPermissions);
        // One granted and one denied: the screen still finishes, so closing does not wait for
        // every permission to be granted.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rationaleFirstThenSettingsWhenRefusedForGood() {
        // With the rationale flag on, the screen explains before it asks, so no request exists
        // until the dialog is accepted.
        Shadows.shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        // As the block-calls tile asks for the phone state.
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class,
                new Intent(app, PermissionActivity.class).putExtra("permission", PHONE)).setup().get();
        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.permission_dialog_msg), Shadows.shadowOf(rationale).getMessage().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the main-thread work the button posted, which is where the request is made.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[] {PHONE}, request.requestedPermissions);
        // The flag is turned off before the denial so that it reads as refused for good, which is
        // the case that offers settings.
        Shadows.shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, false);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog settings = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The intent the settings button started: the app details action with a "package:" URI
        // naming this app.
        Intent opened = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", opened.getAction());
        assertEquals("package:" + app.getPackageName(), opened.getDataString());
    }
}
