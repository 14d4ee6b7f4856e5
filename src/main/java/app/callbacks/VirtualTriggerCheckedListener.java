/*
 * Checked-change listener shared by two targets through kind: 0 enables or disables a
 * VirtualTriggerControlSettingFragment's controls, and any other value toggles the controls of a
 * VBControlPanel.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.motorola.gamemode.ui.VirtualTriggerControlSettingFragment;
import com.motorola.gamemode.virtualtrigger.VBControlPanel;

import kotlin.jvm.internal.Intrinsics;

public final class VirtualTriggerCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * kind fixes which type target must have; a mismatch surfaces as a ClassCastException on the
     * first toggle.
     */
    public final int kind;
    public final Object target;

    public VirtualTriggerCheckedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                VirtualTriggerControlSettingFragment fragment =
                        (VirtualTriggerControlSettingFragment) target;
                String logTag = VirtualTriggerControlSettingFragment.TAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.setControlsEnabled(isChecked);
                break;
            default:
                VBControlPanel panel = (VBControlPanel) target;
                String tag = VBControlPanel.TAG;
                Intrinsics.checkNotNullParameter(panel, "this$0");
                // Turning the switch off disables the hide text, the customize button and the hide
                // switch together.
                panel.hideText.setEnabled(isChecked);
                panel.customizeButton.setEnabled(isChecked);
                panel.hideSwitch.setEnabled(isChecked);
                // Only the hide text is dimmed: full opacity when checked and 0.3 when not.
                panel.hideText.setAlpha(isChecked ? 1.0f : 0.3f);
                break;
        }
    }
}
