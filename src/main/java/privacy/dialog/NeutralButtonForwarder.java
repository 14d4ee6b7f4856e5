/*
 * Forwards a dialog button click to PrivacyConsentDialog's disagreeListener, replacing the
 * incoming which value with -101 and passing the original DialogInterface on. It does not dismiss
 * the dialog, and it does nothing when no listener is set.
 */
package privacy.dialog;

import android.content.DialogInterface;

public final class NeutralButtonForwarder implements DialogInterface.OnClickListener {
    public final PrivacyConsentDialog dialog;

    public NeutralButtonForwarder(PrivacyConsentDialog privacyConsentDialog) {
        this.dialog = privacyConsentDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        PrivacyConsentDialog privacyConsentDialog = this.dialog;
        DialogInterface.OnClickListener onClickListener = privacyConsentDialog.disagreeListener;
        if (onClickListener != null) {
            onClickListener.onClick(dialogInterface, -101);
        }
    }
}
