/*
 * Runs when the alert dialog appears and turns off all-caps text on its positive button, so the
 * label keeps its own casing.
 */
package app.hilt;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingsFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DialogShowAllCapsListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        String str = GameSpecificSettingsFragment.TAG;
        AlertDialog alertDialog = this.dialog;
        Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
        // -1 is DialogInterface.BUTTON_POSITIVE. Running in onShow means the dialog's buttons
        // already exist when getButton is called.
        alertDialog.getButton(-1).setAllCaps(false);
    }

    public DialogShowAllCapsListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }
}
