/*
 * Handles the back button on the settings overlay. It clears the start margin on the captured
 * layout params, then reads the overlay title. When the title shows the top-level settings text,
 * it closes settings back to the sidebar. Otherwise it applies the params to the title,
 * repopulates the settings list and logs the back press.
 */
package overlay.coroutines;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.gamemode.R;
import app.binding.SettingsOverlayBinding;
import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.overlay.LaunchController;
import com.motorola.gamemode.overlay.ToolkitSettingsOverlay;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsBackClickListener implements View.OnClickListener {
    public final ConstraintLayout.LayoutParams layoutParams;
    public final ToolkitSettingsOverlay overlay;

    public SettingsBackClickListener(ConstraintLayout.LayoutParams layoutParams, ToolkitSettingsOverlay toolkitSettingsOverlay) {
        this.layoutParams = layoutParams;
        this.overlay = toolkitSettingsOverlay;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ViewGroup.MarginLayoutParams params = this.layoutParams;
        Intrinsics.checkNotNullParameter(params, "$params");
        ToolkitSettingsOverlay overlay = this.overlay;
        Intrinsics.checkNotNullParameter(overlay, "this$0");
        // The margin is cleared on every click, but the params are applied to a view only in the
        // nested-page branch.
        params.setMarginStart(0);
        SettingsOverlayBinding settingsViews = overlay.settingsViews;
        View view2 = null;
        TextView textView;
        CharSequence text;
        if (settingsViews != null && (textView = settingsViews.overlayTitle) != null) {
            text = textView.getText();
        } else {
            text = null;
        }
        // The title text decides the depth: matching overlay_tut_setting means the top page. A
        // null binding or title gives null text, which never equals the non-null string from
        // getString, so it takes the nested branch.
        if (Intrinsics.areEqual(text, overlay.context.getString(R.string.overlay_tut_setting))) {
            overlay.closeSettingsView(LaunchController.LaunchMode.LAUNCH_SIDEBAR);
        } else {
            SettingsOverlayBinding settingsOverlayBinding = overlay.settingsViews;
            if (settingsOverlayBinding != null) {
                view2 = settingsOverlayBinding.overlayTitle;
            }
            if (view2 != null) {
                // The params object was edited in place, so it is set on the title again to make
                // the cleared margin take effect.
                view2.setLayoutParams(params);
            }
            overlay.populateSettingsList(false);
            overlay.getLogger().log(OdfLogger.FeatureType.TOOLKIT, "Settings back pressed");
        }
    }
}
