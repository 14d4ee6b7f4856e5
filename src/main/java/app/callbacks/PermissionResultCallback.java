/*
 * Activity-result callback for a PermissionActivity that takes a map result, checked only for
 * null, and finishes the activity whatever the map holds, so granted and denied outcomes end the
 * same way.
 */
package app.callbacks;

import androidx.activity.result.ActivityResultCallback;

import com.motorola.gamemode.ui.PermissionActivity;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionResultCallback implements ActivityResultCallback {
    public final PermissionActivity activity;

    public PermissionResultCallback(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map it = (Map) obj;
        PermissionActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "permissions");
        this$0.finish();
    }
}
