/*
 * Runnable that applies a given state to a VirtualTriggerControlSettingFragment: checked goes to
 * the enable switch and to the controls' enabled state, and alternateChecked goes to the hide
 * switch.
 */
package app.callbacks;

import androidx.appcompat.widget.SwitchCompat;

import com.motorola.gamemode.ui.VirtualTriggerControlSettingFragment;

public final class VirtualTriggerStateUpdater implements Runnable {
    public final VirtualTriggerControlSettingFragment fragment;
    public final boolean checked;
    public final boolean alternateChecked;

    public VirtualTriggerStateUpdater(
            VirtualTriggerControlSettingFragment fragment,
            boolean checked,
            boolean alternateChecked) {
        this.fragment = fragment;
        this.checked = checked;
        this.alternateChecked = alternateChecked;
    }

    @Override
    public final void run() {
        VirtualTriggerControlSettingFragment fragment = this.fragment;
        SwitchCompat enableSwitch = fragment.enableSwitch;
        boolean checked = this.checked;
        // Missing switches are skipped, but setControlsEnabled still runs, so the controls follow
        // checked even when the enable switch is null.
        if (enableSwitch != null) {
            enableSwitch.setChecked(checked);
        }
        fragment.setControlsEnabled(checked);
        SwitchCompat hideSwitch = fragment.hideSwitch;
        if (hideSwitch != null) {
            // The hide switch takes alternateChecked, independent of checked.
            hideSwitch.setChecked(this.alternateChecked);
        }
    }
}
