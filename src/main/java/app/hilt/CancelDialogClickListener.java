/*
 * Negative-button handler for a MyGamesFragment dialog: it logs the click when debugging and
 * cancels the dialog.
 */
package app.hilt;

import android.content.DialogInterface;
import android.util.Log;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int p) {
        String str = MyGamesFragment.TAG;
        if (DebugFlags.DEBUG) {
            Log.d(MyGamesFragment.TAG, "negative button clicked");
        }
        // cancel rather than dismiss, so any cancel listener on the dialog also runs.
        dialogInterface.cancel();
    }
}
