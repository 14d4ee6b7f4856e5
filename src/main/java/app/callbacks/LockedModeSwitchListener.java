/*
 * Switch handler that writes the switch's new checked state straight to the locked-mode setting in
 * the fragment's GameModePrefs.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.motorola.gamemode.ui.LockedModeFragment;

import kotlin.jvm.internal.Intrinsics;

import app.firstlaunch.GameModePrefs;

public final class LockedModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final LockedModeFragment fragment;

    public LockedModeSwitchListener(LockedModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean z) {
        int defaultValue = LockedModeFragment.defaultValue;
        LockedModeFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        GameModePrefs preferenceManager = fragment.preferenceManager;
        // The preference manager must be set before the switch is toggled; otherwise an
        // uninitialized-property exception is thrown and nothing is written.
        if (preferenceManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
            throw null;
        }
        preferenceManager.setLockedMode(z);
    }
}
