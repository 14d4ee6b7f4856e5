package features;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Next button of the install dialog: closes the dialog and opens the store page of the Twitch
 * app, so the user can install it and stream. Without a store app only the failure is logged.
 */
public final class NextClickListener implements DialogInterface.OnClickListener {
    public final TwitchStreamFeature owner;

    public NextClickListener(TwitchStreamFeature twitchStreamFeature) {
        this.owner = twitchStreamFeature;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Dialog dialog = this.owner.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + TwitchStreamFeature.TWITCH_PACKAGE));
        // Started from the overlay, which is no activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.owner.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TwitchStreamFeature.TAG, "no store app for " + TwitchStreamFeature.TWITCH_PACKAGE);
        }
    }
}
