/*
 * Dialog click handler that opens the system settings page for this app's notification policy
 * access, chosen by a package: URI built from the context's package name.
 */
package app.gamemode.system;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;

public final class NotificationPolicyClickListener implements DialogInterface.OnClickListener {
    public final Context $mContext;

    public NotificationPolicyClickListener(final Context context) {
        this.$mContext = context;
    }

    @Override 
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // The which argument is ignored, so any button this listener is attached to opens the
        // page.
        if (DebugFlags.DEBUG) {
            Log.d(ViewUtils.TAG, "positive button clicked-1");
        }
        final Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_DETAIL_SETTINGS", Uri.parse("package:" + this.$mContext.getPackageName()));
        // startActivity requires FLAG_ACTIVITY_NEW_TASK when the context is
        // not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.$mContext.startActivity(intent);
    }
}
