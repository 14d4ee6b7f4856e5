package app.callbacks;

import android.content.DialogInterface;

/**
 * A button handler with no action, for dialogs that only need dismissing.
 */
public final class FreeformSelectClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Nothing to do; the dialog closes on its own.
    }
}
