/*
 * When a dialog is shown, turns off all-caps text on the positive and negative buttons of the
 * dialog in AppIconUtils.dialog, then resizes that dialog's window to the width and height given
 * at construction.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public final class DialogSizeListener implements DialogInterface.OnShowListener {
    public DialogSizeListener(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int width;
    public final int height;

    @Override
    public final void onShow(DialogInterface dialog) {
        TextView positiveButton = null;
        // The dialog passed to onShow is not used; every step reads the shared AppIconUtils.dialog
        // and is skipped when it is null, and a dialog that is not an AlertDialog fails the cast.
        if (AppIconUtils.dialog != null) {
            // -1 is DialogInterface.BUTTON_POSITIVE; getButton gives null when no such button was
            // set, which the next check handles.
            positiveButton = ((AlertDialog)AppIconUtils.dialog).getButton(-1);
        }
        if (positiveButton != null) {
            positiveButton.setAllCaps(false);
        }
        TextView negativeButton = null;
        if (AppIconUtils.dialog != null) {
            // -2 is DialogInterface.BUTTON_NEGATIVE.
            negativeButton = ((AlertDialog)AppIconUtils.dialog).getButton(-2);
        }
        if (negativeButton != null) {
            negativeButton.setAllCaps(false);
        }
        Window window = null;
        if (AppIconUtils.dialog != null) {
            window = ((Dialog)AppIconUtils.dialog).getWindow();
        }
        if (window != null) {
            // Values are pixels or the LayoutParams constants such as MATCH_PARENT.
            window.setLayout(this.width, this.height);
        }
    }
}
