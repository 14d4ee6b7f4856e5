/*
 * One click listener class serves two unrelated targets, chosen by kind: 0 opens this app's
 * details page in system settings from a MediaPermissionHint, and any other value triggers a
 * MediaListAdapter's delete callback.
 */
package app.callbacks;

import android.view.View;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.MediaPermissionHint;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import gamemode.ui.list.MediaListAdapter;

public final class MediaPermissionClickListener implements View.OnClickListener {
    /**
     * kind picks the branch and fixes the runtime type that target must have; a mismatch fails
     * with ClassCastException on click.
     */
    public final int kind;
    public final Object target;

    public MediaPermissionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                MediaPermissionHint hint = (MediaPermissionHint) target;
                String logTag = MediaPermissionHint.logTag;
                Intrinsics.checkNotNullParameter(hint, "this$0");
                android.content.Intent intent = new android.content.Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // NEW_TASK together with CLEAR_TASK makes the settings screen the root of a
                // cleared task.
                intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The package: URI selects whose details page opens.
                intent.setData(android.net.Uri.parse("package:com.motorola.gamemode"));
                hint.startActivity(intent);
                break;
            default:
                MediaListAdapter adapter = (MediaListAdapter) target;
                int viewType = MediaListAdapter.MediaViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                if (DebugFlags.DEBUG) {
                    android.util.Log.d(MediaListAdapter.TAG, "bind: share clicked");
                }
                // The callback may be unset, in which case the click does nothing beyond the debug
                // log; otherwise it receives true.
                Function1 onDeleteRequest = adapter.onDeleteRequest;
                if (onDeleteRequest != null) {
                    onDeleteRequest.invoke(Boolean.TRUE);
                }
                break;
        }
    }
}
