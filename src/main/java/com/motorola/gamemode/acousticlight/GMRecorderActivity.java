package com.motorola.gamemode.acousticlight;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.core.DialogClickListener;
import app.core.InjectedActivity;
import app.core.RecorderCancelListener;
import app.firstlaunch.GameModePrefs;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;

/**
 * Acoustic lighting's capture consent screen. It gets the microphone permission and the user's
 * consent to capture the game's audio, then hands the consent result to GMAudioCaptureService
 * with the Start action and closes. After a denied permission request it shows a dialog that opens
 * the app's settings; backing out of the dialog closes the screen.
 */
public final class GMRecorderActivity extends InjectedActivity {
    public static final String TAG = DebugFlags.LogTags.getLogTag();
    public GameModePrefs mGMPreferenceManager;
    public String packageName;

    public final ActivityResultLauncher<String> micPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                // The denial is remembered so the next request goes to the settings dialog.
                mGMPreferenceManager.setRecordPermissionRequestDenied(!granted);
                if (granted) {
                    requestCapture();
                } else {
                    finish();
                }
            });

    public final ActivityResultLauncher<Intent> captureLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (DebugFlags.DEBUG) {
                    Log.d(TAG, "capture consent result: " + result.getResultCode());
                }
                // Only RESULT_OK starts capture; a refused consent just closes the screen.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    Intent intent = new Intent(this, GMAudioCaptureService.class);
                    intent.setAction("GMAudioCaptureService:Start");
                    intent.putExtra("GMAudioCaptureService:Extra:ResultData", result.getData());
                    intent.putExtra("GMAudioCaptureService:Extra:PackageName", packageName);
                    startService(intent);
                }
                finish();
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageName = getIntent().getStringExtra("GMAudioCaptureService:Extra:PackageName");
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            requestCapture();
        } else if (mGMPreferenceManager.isRecordPermissionRequestDenied()
                && !shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            // The system no longer shows the request, so only the app's settings can grant it.
            showSettingsDialog();
        } else {
            micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
        }
    }

    public final void requestCapture() {
        MediaProjectionManager projectionManager = getSystemService(MediaProjectionManager.class);
        captureLauncher.launch(projectionManager.createScreenCaptureIntent());
    }

    public final void showSettingsDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.permission_dialog_title)
                .setMessage(R.string.permission_dialog_msg)
                .setPositiveButton(R.string.permission_dialog_btn, new DialogClickListener(0, this))
                .setNegativeButton(android.R.string.cancel, (dialogInterface, which) -> dialogInterface.cancel())
                .setOnCancelListener(new RecorderCancelListener(this))
                .create();
        dialog.show();
    }
}
