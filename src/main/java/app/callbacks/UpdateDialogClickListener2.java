package app.callbacks;

import android.content.DialogInterface;

import com.motorola.gamemode.ui.SettingsActivity;

/**
 * Dialog button that calls c on the update manager, whichever button was pressed.
 */
public final class UpdateDialogClickListener2 implements DialogInterface.OnClickListener {
    public final i8.b_2 updateManager;

    public UpdateDialogClickListener2(i8.b_2 updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String str = SettingsActivity.TAG;
        i8.b_2 $updateManager = this.updateManager;
        bc.l_2.f($updateManager, "$updateManager");
        $updateManager.c();
    }
}
