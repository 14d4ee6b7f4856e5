/*
 * Dialog cancel listener that finishes its PermissionActivity, so cancelling the dialog ends the
 * activity without launching a permission request.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.motorola.gamemode.ui.PermissionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionCancelListener implements DialogInterface.OnCancelListener {
    public final PermissionActivity activity;

    public PermissionCancelListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(
            DialogInterface dialog
    ) {
        PermissionActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }
}
