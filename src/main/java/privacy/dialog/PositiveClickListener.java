/*
 * Positive-button handler for CtaDialog. It calls positiveListener, if set, with -1
 * (DialogInterface.BUTTON_POSITIVE) and the dialog itself.
 */
package privacy.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class PositiveClickListener implements View.OnClickListener {
    public final CtaDialog dialog;

    public PositiveClickListener(CtaDialog ctaDialog) {
        this.dialog = ctaDialog;
    }

    @Override
    public final void onClick(View view) {
        CtaDialog ctaDialog = this.dialog;
        DialogInterface.OnClickListener onClickListener = ctaDialog.positiveListener;
        if (onClickListener != null) {
            onClickListener.onClick(ctaDialog, -1);
        }
        // Dismisses even when no listener is set.
        ctaDialog.dismiss();
    }
}
