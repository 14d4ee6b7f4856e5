package app.callbacks;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    public final i8.b_2 updateManager;

    public UpdateDialogClickListener(i8.b_2 updateManager) {
        this.updateManager = updateManager;
    }

    /**
     * Every button of the update dialog calls the update manager; the button index is not checked.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        i8.b_2 updateManager = this.updateManager;
        Intrinsics.checkNotNullParameter(updateManager, "$updateManager");
        updateManager.c();
    }
}
