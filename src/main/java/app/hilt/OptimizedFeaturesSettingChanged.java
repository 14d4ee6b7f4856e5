package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.OptimizedFeaturesFragment;

import app.firstlaunch.GameModePrefs;
import settings.DisplayRateItem;

/**
 * Stores the chosen display-rate item's value as the toast option.
 */
public final class OptimizedFeaturesSettingChanged extends bc.m_2 implements ac.l_2 {
    public final OptimizedFeaturesFragment fragment;

    public OptimizedFeaturesSettingChanged(OptimizedFeaturesFragment optimizedFeaturesFragment) {
        super(1);
        this.fragment = optimizedFeaturesFragment;
    }

    @Override // ac.l_2
    public final Object c(Object obj) {
        DisplayRateItem displayRateItem = (DisplayRateItem) obj;
        bc.l_2.f(displayRateItem, "it");
        GameModePrefs gameModePrefs = this.fragment.mGMPreferenceManager;
        // The preference manager must be set before this runs; if it is null, the call ends in a
        // throw instead of saving.
        if (gameModePrefs != null) {
            gameModePrefs.setToastOption(displayRateItem.value);
            return pb.l_2.a;
        }
        bc.l_2.j("mGMPreferenceManager");
        throw null;
    }
}
