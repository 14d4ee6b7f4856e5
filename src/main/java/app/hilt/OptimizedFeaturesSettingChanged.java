/*
 * Called with a DisplayRateItem; saves the item's value as the toast option through the fragment's
 * preference manager.
 */
package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.OptimizedFeaturesFragment;

import app.firstlaunch.GameModePrefs;
import app.refreshrate.DisplayRateItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OptimizedFeaturesSettingChanged extends Lambda implements Function1 {
    public final OptimizedFeaturesFragment fragment;

    public OptimizedFeaturesSettingChanged(OptimizedFeaturesFragment optimizedFeaturesFragment) {
        super(1);
        this.fragment = optimizedFeaturesFragment;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        DisplayRateItem displayRateItem = (DisplayRateItem) obj;
        Intrinsics.checkNotNullParameter(displayRateItem, "it");
        GameModePrefs gameModePrefs = this.fragment.gmPreferenceManager;
        // If the preference manager was never set, the call throws the uninitialized-property
        // error instead of dropping the value.
        if (gameModePrefs != null) {
            gameModePrefs.setToastOption(displayRateItem.value);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
        throw null;
    }
}
