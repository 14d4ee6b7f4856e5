/*
 * Forwards a dialog button click to PrivacyConsentDialog's agreeListener with code -103 instead of
 * the incoming which value, passing the original DialogInterface on. It does not dismiss, and it
 * ignores the click when no listener is set.
 */
package privacy.dialog;

import android.content.DialogInterface;

public final class ThirdButtonForwarder implements DialogInterface.OnClickListener {
    public final PrivacyConsentDialog dialog;

    public ThirdButtonForwarder(PrivacyConsentDialog privacyConsentDialog) {
        this.dialog = privacyConsentDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        PrivacyConsentDialog privacyConsentDialog = this.dialog;
        DialogInterface.OnClickListener onClickListener = privacyConsentDialog.agreeListener;
        if (onClickListener != null) {
            onClickListener.onClick(dialogInterface, -103);
        }
    }
}
