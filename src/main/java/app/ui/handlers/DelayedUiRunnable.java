/*
 * Runnable whose kind picks one of two UI actions on its target. Kind 1 shows a short toast from
 * the target feature's application context. Any other kind shows an overlay-permission dialog for
 * a BlockCallTile, unless the tile's stored dialog is already showing. The target is cast to the
 * type that its kind expects, so a kind paired with the wrong object fails with ClassCastException
 * when run.
 */
package app.ui.handlers;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.alnetro.BlockCallTile;
import app.callbacks.DisplayUtils;
import features.TwitchStreamFeature;

public final class DelayedUiRunnable implements Runnable {
    /**
     * A value of 1 selects the toast; every other value selects the dialog branch.
     */
    public final int kind;

    public final Object target;

    public DelayedUiRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        int i2 = 0;
        View view;
        switch (i) {
            case 1:
                TwitchStreamFeature twitchStreamFeature = (TwitchStreamFeature) obj;
                String str = TwitchStreamFeature.TAG;
                // Throws when the target is null, before any of its fields are read.
                Intrinsics.checkNotNullParameter(twitchStreamFeature, "this$0");
                Toast.makeText(twitchStreamFeature.context.getApplicationContext(), R.string.twitch_not_installed_toast, 0).show();
                break;
            default:
                BlockCallTile blockCallTile = (BlockCallTile) obj;
                String str2 = BlockCallTile.logTag;
                Intrinsics.checkNotNullParameter(blockCallTile, "this$0");
                if (DebugFlags.DEBUG) {
                    Log.d(str2, "showOverlayPermissionDialog");
                }
                Dialog dialog = blockCallTile.dialog;
                // A new dialog is built only when none is stored or the stored one is not showing,
                // so repeated posts do not stack dialogs.
                if (dialog == null || !dialog.isShowing()) {
                    String str3 = ViewUtils.TAG;
                    AlertDialog create = com.motorola.gamemode.common.ViewUtils.overlayPermissionDialogBuilder(blockCallTile.context, true).create();
                    // The new dialog is stored on the tile so that the isShowing check above sees
                    // it on the next run.
                    blockCallTile.dialog = create;
                    if (create != null) {
                        Window window = create.getWindow();
                        if (window != null) {
                            // The window type from DisplayUtils.overlayLayerType is applied before
                            // show() is called.
                            window.setType(DisplayUtils.overlayLayerType);
                        }
                    }
                    Dialog dialog2 = blockCallTile.dialog;
                    if (dialog2 != null) {
                        dialog2.show();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
