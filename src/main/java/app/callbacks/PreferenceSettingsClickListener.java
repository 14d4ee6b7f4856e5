package app.callbacks;

import android.content.DialogInterface;

/**
 * A button handler with no action, for buttons that only need to dismiss.
 */
public final class PreferenceSettingsClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Nothing to do; the dialog closes on its own.
    }
}
