/*
 * Button handler for PrivacyConsentDialog. It reports code -102 to the dialog's agreeListener, if
 * one is set, passing the dialog itself as the DialogInterface.
 */
package privacy.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class ExtraButtonClickListener implements View.OnClickListener {
    public final PrivacyConsentDialog dialog;

    public ExtraButtonClickListener(PrivacyConsentDialog privacyConsentDialog) {
        this.dialog = privacyConsentDialog;
    }

    @Override
    public final void onClick(View view) {
        PrivacyConsentDialog privacyConsentDialog = this.dialog;
        DialogInterface.OnClickListener onClickListener = privacyConsentDialog.agreeListener;
        if (onClickListener != null) {
            onClickListener.onClick(privacyConsentDialog, -102);
        }
        // Dismisses whether or not a listener was set.
        privacyConsentDialog.dismiss();
    }
}
