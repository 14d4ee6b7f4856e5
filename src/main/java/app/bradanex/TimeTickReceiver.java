/*
 * Refreshes the host view's clock on each time-tick broadcast. A null intent or any other action
 * is ignored.
 */
package app.bradanex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class TimeTickReceiver extends BroadcastReceiver {
    public final H5ToolkitView host;

    public TimeTickReceiver(H5ToolkitView host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent != null ? intent.getAction() : null;
        // areEqual handles null, so a null action simply fails the match.
        if (Intrinsics.areEqual(action, Intent.ACTION_TIME_TICK)) {
            host.updateTime();
        }
    }
}
