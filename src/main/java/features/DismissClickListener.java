/*
 * Handles the Cancel button of the dialog TwitchStreamFeature shows when its app is missing. The
 * owner's dialog is dismissed only if it is set and showing, and the field stays set.
 */
package features;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final TwitchStreamFeature owner;

    public DismissClickListener(TwitchStreamFeature twitchStreamFeature) {
        this.owner = twitchStreamFeature;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Dialog dialog = this.owner.dialog;
        if (dialog != null && (dialog.isShowing()) && (dialog = this.owner.dialog) != null) {
            dialog.dismiss();
        }
    }
}
