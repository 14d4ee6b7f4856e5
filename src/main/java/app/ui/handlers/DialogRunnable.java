/*
 * Runnable that builds and shows the smart-detection dialog of a PerformanceModeHelper. The switch
 * has only a default branch, so the kind value has no effect. The dialog is stored on the helper,
 * and then its window type, bottom gravity, not-focusable flag and non-cancelable state are set
 * before it is shown. Afterwards the helper's dismissDialog is scheduled on its main handler.
 */
package app.ui.handlers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Window;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;

import kotlin.jvm.internal.Intrinsics;

import app.callbacks.DisplayUtils;
import features.DialogClickListener;
import features.PerformanceModeHelper;

public final class DialogRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public DialogRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            default:
                PerformanceModeHelper performanceModeHelper = (PerformanceModeHelper) obj;
                // Throws when the target is null, before the helper's context is read.
                Intrinsics.checkNotNullParameter(performanceModeHelper, "this$0");
                String str2 = PerformanceModeHelper.logTag;
                if (DebugFlags.DEBUG) {
                    Log.d(PerformanceModeHelper.logTag, "showSmartDetectionDialog");
                }
                Context context = performanceModeHelper.context;
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.SmartDetectionDialogTheme);
                builder.setMessage(context.getString(R.string.high_perf_smart_discovery_message));
                // The positive button uses app.core.DialogClickListener kind 1; the negative one uses
                // DialogClickListener.
                builder.setPositiveButton(context.getString(R.string.high_perf_smart_discovery_enable), new app.core.DialogClickListener(1, performanceModeHelper));
                builder.setNegativeButton(context.getString(R.string.cancel_button), new DialogClickListener(performanceModeHelper));
                AlertDialog create = builder.create();
                // Each later step rereads this field and skips on null, so a null create() result
                // means nothing is shown, though the delayed dismissal is still posted.
                performanceModeHelper.dialog = create;
                if (create != null) {
                    Window window = create.getWindow();
                    if (window != null) {
                        // The overlay layer type is set before show(), as it is for the other
                        // dialogs built in these handlers.
                        window.setType(DisplayUtils.overlayLayerType);
                    }
                }
                Dialog dialog = performanceModeHelper.dialog;
                if (dialog != null) {
                    Window window2 = dialog.getWindow();
                    if (window2 != null) {
                        // 80 is Gravity.BOTTOM, so the dialog sits at the bottom edge of the
                        // screen.
                        window2.setGravity(80);
                    }
                }
                Dialog dialog2 = performanceModeHelper.dialog;
                if (dialog2 != null) {
                    Window window3 = dialog2.getWindow();
                    if (window3 != null) {
                        // Sets FLAG_NOT_FOCUSABLE (8) in both the value and the mask, so the
                        // dialog window does not take key input focus.
                        window3.setFlags(8, 8);
                    }
                }
                Dialog dialog3 = performanceModeHelper.dialog;
                if (dialog3 != null) {
                    // Being non-cancelable, the dialog is not closed by back or outside touches;
                    // only its buttons or the delayed dismissal close it.
                    dialog3.setCancelable(false);
                }
                Dialog dialog4 = performanceModeHelper.dialog;
                if (dialog4 != null) {
                    dialog4.show();
                }
                // The dialog is dismissed on the main handler 30000 ms (30 s) after it is shown.
                performanceModeHelper.mainHandler.postDelayed(performanceModeHelper::dismissDialog, 30000L);
                return;
        }
    }
}
