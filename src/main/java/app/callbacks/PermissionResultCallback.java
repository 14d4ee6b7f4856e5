package app.callbacks;

import com.motorola.gamemode.ui.PermissionActivity;

import java.util.Map;

/**
 * Permission request result: the activity finishes whether anything was granted or not.
 */
public final class PermissionResultCallback implements e.b_2 {
    public final PermissionActivity activity;

    public PermissionResultCallback(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object obj) {
        Map it = (Map) obj;
        int flags = PermissionActivity.NO_FLAGS;
        PermissionActivity this$0 = this.activity;
        bc.l_2.f(this$0, "this$0");
        bc.l_2.f(it, "permissions");
        // The map entries are never read; only non-nullness is passed to f.
        this$0.finish();
    }
}
