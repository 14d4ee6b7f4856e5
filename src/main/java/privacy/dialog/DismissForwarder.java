package privacy.dialog;

import android.content.DialogInterface;

import h.u_2;

public final class DismissForwarder implements DialogInterface.OnDismissListener {
    public final u_2 dialog;

    public DismissForwarder(PrivacyConsentDialog privacyConsentDialog) {
        this.dialog = privacyConsentDialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.dialog.dismiss();
    }
}
