/*
 * Closes the dialog of a PerformanceModeHelper when any dialog button is clicked; which button it
 * was is ignored and the helper's dismissDialog does the work.
 */
package features;

import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final PerformanceModeHelper helper;

    public DialogClickListener(PerformanceModeHelper performanceModeHelper) {
        this.helper = performanceModeHelper;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        PerformanceModeHelper performanceModeHelper = this.helper;
        // Fails here, before dismissing, if the listener was built with a null helper.
        Intrinsics.checkNotNullParameter(performanceModeHelper, "this$0");
        performanceModeHelper.dismissDialog();
    }
}
