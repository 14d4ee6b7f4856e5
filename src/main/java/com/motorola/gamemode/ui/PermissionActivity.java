/*
 * Requests runtime permissions named in its launching intent, then closes itself. A non-blank
 * "permission" extra takes the single-permission path, showing a rationale dialog first when the
 * system says one should be shown. Otherwise a non-empty "permission_list" is requested all at
 * once. Results go to the registered callbacks, and the activity finishes and removes its task
 * whenever it stops or receives the finish flag.
 */
package com.motorola.gamemode.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import app.callbacks.InjectableComponentActivity;
import app.callbacks.PermissionCancelListener;
import app.callbacks.PermissionDialogClickListener;
import app.callbacks.PermissionResultCallback;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;

import features.FeatureManager;

import java.util.ArrayList;

import kotlin.text.StringsKt;

import app.firstlaunch.GameModePrefs;

import view.SinglePermissionResultCallback;

public final class PermissionActivity extends InjectableComponentActivity {
    private static final String TAG = DebugFlags.LogTags.getLogTag();
    public AlertDialog dialog;
    public GameModePrefs mGMPreferenceManager;
    public FeatureManager permissionHelper;
    /**
     * Empty means no single permission was passed, so onCreate falls through to permissionList.
     */
    public String permission = "";
    public ArrayList<String> permissionList = new ArrayList<>();
    public String rationale = "";
    public boolean requested;
    /**
     * Both launchers are created during field initialisation so they are registered before the
     * activity starts.
     */
    public final ActivityResultLauncher singlePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new SinglePermissionResultCallback(this));
    public final ActivityResultLauncher multiPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(this));

    /**
     * Uses the game-mode dialog theme while in game mode; otherwise it uses the default theme with
     * a custom background. openSettings is passed to the positive button's listener, and
     * cancelling goes to PermissionCancelListener.
     */
    public final void showRationaleDialog(String buttonText, boolean openSettings) {
        boolean inGameMode = this.mGMPreferenceManager.isInGameMode();
        AlertDialog.Builder builder = inGameMode ? new AlertDialog.Builder(this, R.style.DefaultAlertDialogTheme) : new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.permission));
        builder.setMessage(this.rationale);
        builder.setCancelable(true);
        builder.setOnCancelListener(new PermissionCancelListener(this));
        builder.setPositiveButton(buttonText, new PermissionDialogClickListener(this, openSettings));
        this.dialog = builder.create();
        if (!inGameMode) {
            AlertDialog dialog2 = this.dialog;
            if (dialog2 != null) {
                Window window = dialog2.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.alert_dialog_bg);
                }
            }
        }
        AlertDialog dialog3 = this.dialog;
        if (dialog3 != null) {
            dialog3.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finishAndRemoveTask does not return from onCreate, so the rest of this method still
        // runs.
        if (getIntent().getBooleanExtra("finish_permission_activity", false)) {
            finishAndRemoveTask();
        }
        // Mode 1 lets the window extend into the display cutout on the short edges.
        getWindow().getAttributes().layoutInDisplayCutoutMode = 1;
        String stringExtra = getIntent().getStringExtra("permission");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.permission = stringExtra;
        // This is null when the extra is absent, which the check below handles.
        this.permissionList = getIntent().getStringArrayListExtra("permission_list");
        String stringExtra2 = getIntent().getStringExtra("rationale");
        if (stringExtra2 == null) {
            stringExtra2 = getString(R.string.permission_dialog_msg);
        }
        this.rationale = stringExtra2;
        // When both extras are present the single permission wins and the list is ignored.
        if (!StringsKt.isBlank(this.permission)) {
            String str2 = this.permission;
            // When the system asks for a rationale, the dialog's Continue button is wired with
            // openSettings set to false.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, str2)) {
                String string = getString(R.string.continue_text);
                showRationaleDialog(string, false);
            } else {
                this.singlePermissionLauncher.launch(this.permission);
            }
        } else {
            ArrayList<String> arrayList = this.permissionList;
            if (arrayList != null && !arrayList.isEmpty()) {
                ActivityResultLauncher activityResultLauncher = this.multiPermissionLauncher;
                ArrayList<String> arrayList3 = this.permissionList;
                // RequestMultiplePermissions takes a String array, so the list is copied into one.
                Object[] array = arrayList3.toArray(new String[0]);
                activityResultLauncher.launch(array);
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("finish_permission_activity", false)) {
            finishAndRemoveTask();
        }
    }

    @Override
    public final void onStop() {
        // Any open rationale dialog is dismissed before finishing, so going to the background
        // always ends this activity.
        super.onStop();
        AlertDialog alertDialog = this.dialog;
        if (alertDialog != null && alertDialog.isShowing()) {
            AlertDialog alertDialog2 = this.dialog;
            if (alertDialog2 != null) {
                alertDialog2.dismiss();
            }
        }
        finishAndRemoveTask();
    }
}
