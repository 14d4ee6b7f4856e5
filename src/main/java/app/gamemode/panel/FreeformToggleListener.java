/*
 * Hands each new checked state of the switch straight to the owning panel's preference manager,
 * which stores it as the reply-in-freeform setting; no other state is touched.
 */
package app.gamemode.panel;

import android.widget.CompoundButton;

/**
 * Saves the always-reply-in-freeform switch.
 */
public final class FreeformToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final OverlaySettingsAdapter2 owner;

    public FreeformToggleListener(OverlaySettingsAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.owner.getPreferenceManager().setReplyInFreeform(isChecked);
    }
}
