/*
 * When the game time off dialog is cancelled, switches the header widget back on, so it no longer
 * shows off for a change that was never confirmed; a null widget is skipped.
 */
package app.gamemode.panel;

import android.content.DialogInterface;

import com.motorola.gamemode.ui.launcher.view.SettingsHeaderWidget;

public final class SettingsHeaderCancelListener implements DialogInterface.OnCancelListener {
    public final SettingsHeaderWidget header;

    public SettingsHeaderCancelListener(SettingsHeaderWidget settingsHeaderWidget) {
        this.header = settingsHeaderWidget;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        SettingsHeaderWidget settingsHeaderWidget = this.header;
        if (settingsHeaderWidget != null) {
            settingsHeaderWidget.setChecked(true);
        }
    }
}
