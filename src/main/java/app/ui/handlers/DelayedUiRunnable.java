package app.ui.handlers;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.google.android.exoplayer2.ui.StyledPlayerControlViewLayoutManager;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.alnetro.BlockCallTile;
import app.callbacks.DisplayUtils;
import features.TwitchStreamFeature;

/**
 * Shared runnable: kind picks the task, and target must match the type that branch casts to.
 */
public final class DelayedUiRunnable implements Runnable {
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
            case 0:
                StyledPlayerControlViewLayoutManager controller = (StyledPlayerControlViewLayoutManager) obj;
                ViewGroup viewGroup = controller.basicControls;
                if (viewGroup != null) {
                    ViewGroup viewGroup2 = controller.extraControls;
                    if (viewGroup2 != null) {
                        View view2 = controller.playerControlView;
                        // Usable width is playerControlView's width minus its left and right
                        // padding.
                        int width = (view2.getWidth() - view2.getPaddingLeft()) - view2.getPaddingRight();
                        // Put every overflowed child back into the main group before measuring again.
                        while (viewGroup2.getChildCount() > 1) {
                            // extraControls' last child always stays put. Children move from just
                            // before it to index 0 of basicControls, so they return in their
                            // original order.
                            View childAt = viewGroup2.getChildAt(viewGroup2.getChildCount() - 2);
                            viewGroup2.removeViewAt(viewGroup2.getChildCount() - 2);
                            viewGroup.addView(childAt, 0);
                        }
                        View view3 = controller.overflowShowButton;
                        if (view3 != null) {
                            view3.setVisibility(8);
                        }
                        // The total starts with timeView's width. The loop leaves out
                        // basicControls' last child, so that child never counts toward the width.
                        int d = StyledPlayerControlViewLayoutManager.getWidthWithMargins(controller.timeView);
                        int childCount = viewGroup.getChildCount() - 1;
                        for (int i3 = 0; i3 < childCount; i3++) {
                            d += StyledPlayerControlViewLayoutManager.getWidthWithMargins(viewGroup.getChildAt(i3));
                        }
                        // When the row is too wide, overflowShowButton is shown and its own width
                        // added, so more children may need to move.
                        if (d > width) {
                            if (view3 != null) {
                                view3.setVisibility(0);
                                d += StyledPlayerControlViewLayoutManager.getWidthWithMargins(view3);
                            }
                            // Move leading children into the overflow group until the rest fits.
                            ArrayList arrayList = new ArrayList();
                            // Children move from the front, and the loop stops once the rest fits.
                            // Example: width 300, total 380 and a first child of 100 give 280, so
                            // only that child moves.
                            for (int i4 = 0; i4 < childCount; i4++) {
                                view = viewGroup.getChildAt(i4);
                                d -= StyledPlayerControlViewLayoutManager.getWidthWithMargins(view);
                                arrayList.add(view);
                                if (d <= width) {
                                    break;
                                }
                            }
                            if (!arrayList.isEmpty()) {
                                viewGroup.removeViews(0, arrayList.size());
                                while (i2 < arrayList.size()) {
                                    view = (View) arrayList.get(i2);
                                    // Moved children go in just before extraControls' last child
                                    // and keep their order.
                                    viewGroup2.addView(view, viewGroup2.getChildCount() - 1);
                                    i2++;
                                }
                            }
                        } else {
                            View view4 = controller.extraControlsScrollView;
                            // When everything fits and extraControlsScrollView is visible,
                            // overflowHideAnimator starts unless it is already running.
                            // overflowShowAnimator is cancelled first so the two never run
                            // together.
                            if (view4 != null && view4.getVisibility() == 0) {
                                ValueAnimator valueAnimator = controller.overflowHideAnimator;
                                if (!valueAnimator.isStarted()) {
                                    controller.overflowShowAnimator.cancel();
                                    valueAnimator.start();
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                TwitchStreamFeature twitchStreamFeature = (TwitchStreamFeature) obj;
                String str = TwitchStreamFeature.TAG;
                Intrinsics.checkNotNullParameter(twitchStreamFeature, "this$0");
                // The toast uses the application context; 0 is Toast.LENGTH_SHORT.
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
                // A new dialog is built only when none is showing, so repeated runs never stack
                // dialogs.
                if (dialog == null || !dialog.isShowing()) {
                    String str3 = ViewUtils.TAG;
                    AlertDialog create = com.motorola.gamemode.common.ViewUtils.overlayPermissionDialogBuilder(blockCallTile.context, true).create();
                    blockCallTile.dialog = create;
                    if (create != null) {
                        Window window = create.getWindow();
                        if (window != null) {
                            // The window type only takes effect when set before show().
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
