/*
 * Callback run when a corner detection option is picked. The chosen DisplayRateItem's value
 * becomes the selected radio id, is saved as the corner suppression mode in preferences, and
 * drives the animation. A null item throws at once.
 */
package app.hilt;

import app.refreshrate.DisplayRateItem;
import app.firstlaunch.GameModePrefs;
import com.motorola.gamemode.ui.launcher.fragment.AdvCornerDetectionFragment;
import gamemode.ui.list.RadioButtonAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CornerDetectionResultHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final AdvCornerDetectionFragment cornerDetectionFragment;

    public CornerDetectionResultHandler(AdvCornerDetectionFragment advCornerDetectionFragment) {
        super(1);
        this.cornerDetectionFragment = advCornerDetectionFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Object obj) {
        DisplayRateItem displayRateItem = (DisplayRateItem) obj;
        Intrinsics.checkNotNullParameter(displayRateItem, "it");
        // A null adapter only skips the selection step; saving and the animation still happen.
        RadioButtonAdapter radioButtonAdapter = this.cornerDetectionFragment.adapter;
        int id = displayRateItem.value;
        if (radioButtonAdapter != null) {
            radioButtonAdapter.setSelectedId(id);
        }
        GameModePrefs gameModePrefs = this.cornerDetectionFragment.mGMPreferenceManager;
        // Unlike the adapter, a missing preferences manager is fatal. It throws after the
        // selection has changed but before the value is saved or the animation is updated.
        if (gameModePrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
            throw null;
        }
        // Example: an item with value 1 selects radio id 1, stores 1, and calls
        // updateAnimation(1).
        gameModePrefs.setCornerSuppressionMode(id);
        this.cornerDetectionFragment.updateAnimation(id);
        return Unit.INSTANCE;
    }
}
