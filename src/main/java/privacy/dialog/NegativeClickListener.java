/*
 * Negative-button handler for CtaDialog. It calls negativeListener, if set, with -2
 * (DialogInterface.BUTTON_NEGATIVE) and the dialog itself.
 */
package privacy.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class NegativeClickListener implements View.OnClickListener {
    public final CtaDialog dialog;

    public NegativeClickListener(CtaDialog ctaDialog) {
        this.dialog = ctaDialog;
    }

    @Override
    public final void onClick(View view) {
        CtaDialog ctaDialog = this.dialog;
        DialogInterface.OnClickListener onClickListener = ctaDialog.negativeListener;
        if (onClickListener != null) {
            onClickListener.onClick(ctaDialog, -2);
        }
        // Dismisses even when no listener is set.
        ctaDialog.dismiss();
    }
}
