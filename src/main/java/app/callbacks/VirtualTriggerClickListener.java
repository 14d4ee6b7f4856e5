/*
 * Click listener shared by two targets through kind: 0 asks a VirtualTriggerControlSettingFragment
 * to update or customize its controls, and any other value forwards the click to a
 * VBControlPanel's listener.
 */
package app.callbacks;

import android.view.View;
import android.widget.CompoundButton;

import com.motorola.gamemode.ui.VirtualTriggerControlSettingFragment;
import com.motorola.gamemode.virtualtrigger.VBControlPanel;

import kotlin.jvm.internal.Intrinsics;

public final class VirtualTriggerClickListener implements View.OnClickListener {
    /**
     * kind decides how target is cast; a mismatched pair throws ClassCastException when clicked.
     */
    public final int kind;
    public final Object target;

    public VirtualTriggerClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                VirtualTriggerControlSettingFragment fragment =
                        (VirtualTriggerControlSettingFragment) target;
                String logTag = VirtualTriggerControlSettingFragment.TAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                CompoundButton enableSwitch = fragment.enableSwitch;
                // Clicks are ignored while the enable switch is missing or off, so customization
                // starts only with the controls enabled.
                if (enableSwitch != null && enableSwitch.isChecked()) {
                    fragment.updateOrCustomizeControls(true);
                }
                break;
            default:
                VBControlPanel panel = (VBControlPanel) target;
                String tag = VBControlPanel.TAG;
                Intrinsics.checkNotNullParameter(panel, "this$0");
                // Clicks are dropped unless the customize button is enabled, which is the state
                // the checked listener sets, and also when no panel listener is registered.
                if (panel.customizeButton.isEnabled()) {
                    VBControlPanel.ControlPanelListener listener = panel.listener;
                    if (listener != null) {
                        listener.onCustomizeClick();
                    }
                }
                break;
        }
    }
}
