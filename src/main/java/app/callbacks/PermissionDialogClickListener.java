/*
 * Dialog button handler for PermissionActivity whose openSettings flag, fixed at construction,
 * chooses between sending the user to the app's system details page and requesting the permission
 * again.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.motorola.gamemode.ui.PermissionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final boolean openSettings;
    public final PermissionActivity activity;

    public PermissionDialogClickListener(PermissionActivity activity, boolean openSettings) {
        this.openSettings = openSettings;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PermissionActivity this$0 = this.activity;
        boolean openSettings = this.openSettings;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (openSettings) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // With CLEAR_TASK, settings opens in a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The package URI is fixed in code rather than read from the context.
            intent.setData(Uri.parse("package:com.motorola.gamemode"));
            this$0.startActivity(intent);
            this$0.finish();
            return;
        }
        // Unlike the settings branch, this one leaves the activity running while the request is
        // shown.
        this$0.requested = true;
        this$0.singlePermissionLauncher.launch(this$0.permission);
    }
}
