/*
 * Click handler that serves three owners, chosen by mode. Mode 0 builds an alert dialog for a
 * sidebar edit manager, stores it on the manager and fills in the title, message and buttons with
 * toolkit reset texts. It then wires the positive button to a TypedClickListener and the negative
 * button to a DismissClickListener2. Mode 1 passes the swipe action setting to a callback, and any
 * other mode opens internal settings from a game space fragment. The owner must be of the type the
 * chosen mode casts to.
 */
package overlay.coroutines;

import android.view.View;
import android.widget.TextView;

import app.firstlaunch.ToolkitSetting;
import app.gamemode.panel.ToolkitSettingsAdapter;
import app.ui.handlers.TypedClickListener;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.overlay.SidebarEditManager;
import com.motorola.gamemode.ui.launcher.MomentsLauncherUtils;
import com.motorola.gamemode.ui.launcher.fragment.GameSpaceFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ToolkitClickListener implements View.OnClickListener {
    /**
     * 0 is the reset dialog, 1 is the swipe action callback, and any other value opens internal
     * settings.
     */
    public final int mode;
    public final Object owner;

    public ToolkitClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object owner = this.owner;
        switch (mode) {
            case 0:
                SidebarEditManager sidebarEditManager = (SidebarEditManager) owner;
                Intrinsics.checkNotNullParameter(sidebarEditManager, "this$0");
                sidebarEditManager.getOverlayHelper();
                String viewUtilsTag = ViewUtils.TAG;
                // compactMode and blurEnabled are the same manager flags that TileAddObserver
                // passes to the edit adapter.
                DialogViews dialogViews = OverlayHelper.createAlertDialog(ViewUtils.getDialogContext(sidebarEditManager.context), sidebarEditManager.compactMode, sidebarEditManager.blurEnabled);
                // The manager holds a single dialog field, and this replaces whatever it held;
                // other listeners, such as LaunchDialogClickListener, dismiss whatever dialog is
                // stored there.
                sidebarEditManager.dialog = dialogViews.dialog;
                TextView textView = dialogViews.title;
                if (textView != null) {
                    textView.setText(R.string.toolkit_reset_dialog_title);
                }
                TextView textView2 = dialogViews.message;
                if (textView2 != null) {
                    textView2.setText(R.string.toolkit_reset_dialog_message);
                }
                TextView textView3 = dialogViews.positive;
                if (textView3 != null) {
                    textView3.setText(R.string.toolkit_reset_dialog_positive);
                }
                TextView textView4 = dialogViews.negative;
                if (textView4 != null) {
                    textView4.setText(R.string.toolkit_gametimeoff_dialog_negative);
                }
                // Each button is null-checked again, so a missing button gets neither text nor
                // listener.
                if (textView3 != null) {
                    textView3.setOnClickListener(new TypedClickListener(1, sidebarEditManager));
                }
                if (textView4 != null) {
                    textView4.setOnClickListener(new DismissClickListener2(sidebarEditManager));
                }
                return;
            case 1:
                Function1 function1 = (Function1) owner;
                // A null callback makes the click do nothing.
                if (function1 != null) {
                    function1.invoke(ToolkitSetting.TOOLKIT_SETTING_SWIPE_ACTION);
                    return;
                }
                return;
            default:
                GameSpaceFragment gameSpaceFragment = (GameSpaceFragment) owner;
                String fragmentTag = GameSpaceFragment.TAG;
                Intrinsics.checkNotNullParameter(gameSpaceFragment, "this$0");
                String launcherTag = MomentsLauncherUtils.TAG;
                // requireContext throws IllegalStateException when the fragment is not attached to
                // a context.
                MomentsLauncherUtils.openInternalSettings(gameSpaceFragment.requireContext());
                return;
        }
    }
}
