/*
 * One dialog click handler serves two dialogs, chosen by the action code given at construction.
 * Action 0 treats the target as a GMRecorderActivity and opens its settings page. Any other code
 * treats the target as a PerformanceModeHelper, turns on performance mode and records that its
 * tutorial was shown. If the target's type does not match the code, the click fails with
 * ClassCastException.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.firstlaunch.GameModePrefs;
import com.motorola.gamemode.acousticlight.GMRecorderActivity;
import features.PerformanceModeHelper;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored, so every button of a dialog gets the same action.
        switch (this.action) {
            case 0: {
                // Opens the app's system settings page.
                Context context = (GMRecorderActivity) this.target;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
                dialogInterface.cancel();
                return;
            }
            default: {
                PerformanceModeHelper helper = (PerformanceModeHelper) this.target;
                helper.dismissDialog();
                Bundle bundle = new Bundle();
                // The bundle passed to toggleState carries only perf_mode_key set to 1.
                bundle.putInt("perf_mode_key", 1);
                helper.toggleState(bundle);
                GameModePrefs prefs = helper.getPreferenceManager();
                // Marked only after toggleState returns, so an exception there leaves the tutorial
                // unmarked.
                prefs.setFeatureTutorialShown("high_performance_tutorial");
                return;
            }
        }
    }

    public DialogClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }
}
