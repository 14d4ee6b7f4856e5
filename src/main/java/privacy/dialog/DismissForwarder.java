/*
 * Dismiss listener that dismisses the PrivacyConsentDialog it was built with when the dialog it is
 * registered on is dismissed, so one dialog's closing closes another.
 */
package privacy.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDialog;

public final class DismissForwarder implements DialogInterface.OnDismissListener {
    public final AppCompatDialog dialog;

    public DismissForwarder(PrivacyConsentDialog privacyConsentDialog) {
        this.dialog = privacyConsentDialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.dialog.dismiss();
    }
}
