/*
 * Handles two clicks by kind. Kind 0 only logs a click on the settings overlay's container. Any
 * other kind opens the system wireless settings screen from a ToolkitNoInternetView, logging first
 * when debug logging is on.
 */
package overlay.coroutines;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.overlay.ToolkitSettingsOverlay;
import com.motorola.gamemode.ui.bradanex.ToolkitNoInternetView;

import kotlin.jvm.internal.Intrinsics;

public final class NoInternetClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NoInternetClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ToolkitSettingsOverlay overlay = (ToolkitSettingsOverlay) this.target;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                // No state changes here; the log line is the whole effect of this branch.
                Log.d(overlay.logTag, "click event on Container layout");
                break;
            default:
                ToolkitNoInternetView noInternetView = (ToolkitNoInternetView) this.target;
                String str = ToolkitNoInternetView.TAG;
                Intrinsics.checkNotNullParameter(noInternetView, "this$0");
                if (DebugFlags.DEBUG) {
                    Log.d(ToolkitNoInternetView.TAG, "launchNetworkSettings: ");
                }
                // The action string equals the platform constant
                // Settings.ACTION_WIRELESS_SETTINGS.
                Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                // FLAG_ACTIVITY_NEW_TASK is required when the view's context is not an
                // activity, as in an overlay.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // startActivity throws ActivityNotFoundException if no activity handles the
                // action; nothing here catches it.
                noInternetView.getContext().startActivity(intent);
                break;
        }
    }
}
