/*
 * Switch listener that writes every checked-state change, on or off, straight to the fragment's
 * preference manager through setReplyInFreeform, with no other side effect.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.motorola.gamemode.ui.FreeformSelectFragment;

public final class FreeformSelectCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final FreeformSelectFragment fragment;

    public FreeformSelectCheckedListener(FreeformSelectFragment freeformSelectFragment) {
        this.fragment = freeformSelectFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        FreeformSelectFragment freeformSelectFragment = this.fragment;
        freeformSelectFragment.mGMPreferenceManager.setReplyInFreeform(isChecked);
    }
}
