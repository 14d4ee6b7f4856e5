package app.callbacks;

import androidx.preference.Preference;

import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;

public final class ToolkitAccessClickListener2 implements Preference.e_2 {
    public final PreferenceSettingsFragment fragment;

    public ToolkitAccessClickListener2(PreferenceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the toolkit access screen on every click. The preference's value is neither checked
     * nor stored.
     */
    @Override
    public final void b(Preference preference) {
        String tag = PreferenceSettingsFragment.TAG;
        PreferenceSettingsFragment fragment = this.fragment;
        bc.l_2.f(fragment, "this$0");
        bc.l_2.f(preference, "it");
        fragment.openSettings(R.id.toolkitAccessFragment);
    }
}
