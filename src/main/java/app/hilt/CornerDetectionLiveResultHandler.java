/*
 * Kotlin function object that brings the corner detection screen in line with a GameModeEntity. It
 * selects the entity's cornerDetectionMode in the radio list and updates the animation to the same
 * mode. A null entity falls back to mode 2 for both.
 */
package app.hilt;

import app.database.GameModeEntity;
import com.motorola.gamemode.ui.launcher.fragment.AdvCornerDetectionFragment;
import gamemode.ui.list.RadioButtonAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CornerDetectionLiveResultHandler extends Lambda implements Function1 {
    public final AdvCornerDetectionFragment cornerDetectionFragment;

    public CornerDetectionLiveResultHandler(AdvCornerDetectionFragment advCornerDetectionFragment) {
        // super(1) gives the Lambda an arity of one, matching Function1.
        super(1);
        this.cornerDetectionFragment = advCornerDetectionFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        GameModeEntity gameModeEntity = (GameModeEntity) obj;
        if (gameModeEntity != null) {
            RadioButtonAdapter radioButtonAdapter = this.cornerDetectionFragment.adapter;
            // A null adapter skips only the radio selection; updateAnimation still runs with the
            // same mode.
            if (radioButtonAdapter != null) {
                radioButtonAdapter.setSelectedId(gameModeEntity.cornerDetectionMode);
            }
            this.cornerDetectionFragment.updateAnimation(gameModeEntity.cornerDetectionMode);
        } else {
            RadioButtonAdapter radioButtonAdapter2 = this.cornerDetectionFragment.adapter;
            if (radioButtonAdapter2 != null) {
                radioButtonAdapter2.setSelectedId(2);
            }
            this.cornerDetectionFragment.updateAnimation(2);
        }
        // Function1 must return a value, so Unit.INSTANCE is returned.
        return Unit.INSTANCE;
    }
}
