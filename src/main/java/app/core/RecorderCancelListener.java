/*
 * Closes the recorder activity whenever the dialog it is attached to is cancelled, whether by
 * cancel() or, for a cancelable dialog, by back press or an outside touch.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

import com.motorola.gamemode.acousticlight.GMRecorderActivity;

public final class RecorderCancelListener implements DialogInterface.OnCancelListener {
    public final GMRecorderActivity activity;

    public RecorderCancelListener(GMRecorderActivity gMRecorderActivity) {
        this.activity = gMRecorderActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Activity activity = this.activity;
        activity.finish();
    }
}
