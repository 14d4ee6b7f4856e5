/*
 * Dialog listener that ignores which button was pressed: it dismisses the dialog, then finishes
 * CTADialogActivity and removes its task.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import com.motorola.gamemode.ui.CTADialogActivity;

public final class CTADialogClickListener implements DialogInterface.OnClickListener {
    public final CTADialogActivity activity;

    public CTADialogClickListener(CTADialogActivity cTADialogActivity) {
        this.activity = cTADialogActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Activity cTADialogActivity = this.activity;
        Intrinsics.checkNotNullParameter(cTADialogActivity, "this$0");
        dialogInterface.dismiss();
        cTADialogActivity.finishAndRemoveTask();
    }
}
