/*
 * Click handler for the call-blocking tile that checks access before toggling. Without Do Not
 * Disturb policy access it logs, posts a DelayedUiRunnable for the tile and marks the tile
 * EXTERNAL_TRIGGER; without READ_PHONE_STATE it logs, marks EXTERNAL_TRIGGER and launches
 * PermissionActivity for that permission. With both granted it toggles only when the tile's
 * dndActive flag is set, marking the toggle as user-made so applyState shows a toast; otherwise it
 * shows a toast and logs.
 */
package app.alnetro;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ui.handlers.DelayedUiRunnable;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.PermissionActivity;

public final class BlockCallClickListener implements View.OnClickListener {
    public final BlockCallTile tile;

    public BlockCallClickListener(BlockCallTile tile) {
        this.tile = tile;
    }

    @Override
    public final void onClick(View view) {
        BlockCallTile tile = this.tile;
        if (!tile.notificationManager.isNotificationPolicyAccessGranted()) {
            tile.logger.log(OdfLogger.FeatureType.FEATURE, "DND notification access required");
            tile.handler.post(new DelayedUiRunnable(2, tile));
            tile.setVisibility(BaseTile.TileVisibility.EXTERNAL_TRIGGER);
        } else {
            Context context = tile.context;
            // 0 is PackageManager.PERMISSION_GRANTED, so any other result counts as missing.
            boolean phonePermission = context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == 0;
            if (!phonePermission) {
                tile.logger.log(OdfLogger.FeatureType.FEATURE, "DND phone permission required");
                tile.setVisibility(BaseTile.TileVisibility.EXTERNAL_TRIGGER);
                String str = ViewUtils.TAG;
                Intent data = new Intent(context, PermissionActivity.class);
                // The NEW_TASK flag lets startActivity run from a context that is not an activity.
                data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                data.putExtra("permission", "android.permission.READ_PHONE_STATE");
                context.startActivity(data);
            } else if (tile.dndActive) {
                tile.userToggled = true;
                tile.toggleDnd();
            } else {
                tile.showToast(R.string.sys_dnd_toast);
                tile.logger.log(OdfLogger.FeatureType.FEATURE, "DND toggle fail as another DND running");
            }
        }
    }
}
