/*
 * Dialog button handler that opens the system application-details settings page for this app's own
 * package and then closes the dialog.
 */
package app.hilt;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingsFragment;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;

public final class AppDetailsSettingsClickListener implements DialogInterface.OnClickListener {
    public final GameSpecificSettingsFragment settingsFragment;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        String str = GameSpecificSettingsFragment.TAG;
        Fragment fragment = this.settingsFragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Opens this app's details page in the system settings
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // NEW_TASK lets the settings screen start outside this fragment's task. CLEAR_TOP closes
        // activities above an existing instance of the target, if there is one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The data URI is "package:" followed by this app's package name, which tells the settings
        // action which app to show.
        intent.setData(Uri.parse("package:" + fragment.requireContext().getPackageName()));
        fragment.startActivity(intent);
        // Cancelling after the launch keeps the dialog from still being open when the user
        // returns.
        dialogInterface.cancel();
    }

    public AppDetailsSettingsClickListener(GameSpecificSettingsFragment gameSpecificSettingsFragment) {
        this.settingsFragment = gameSpecificSettingsFragment;
    }
}
