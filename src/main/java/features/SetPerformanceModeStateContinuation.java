/*
 * Keeps PerformanceModeHelper.applyGameOptions' state, including the extras Bundle, the enabled
 * flag and savedHelper, across suspensions. p stores each resumed value in result, sets label's
 * sign bit while keeping its lower bits, and calls applyGameOptions with the helper, false and
 * this object.
 */
package features;

import android.os.Bundle;
import ub.c_2;

@ub.e_2(c = "com.motorola.gamemode.features.PerformanceModeHelper", f = "PerformanceModeHelper.kt", l = {329, 339}, m = "setGameModeState")
public final class SetPerformanceModeStateContinuation extends c_2 {
    public Bundle extras;
    public boolean enabled;
    public final PerformanceModeHelper helper;
    public int label;
    public PerformanceModeHelper savedHelper;
    public Object result;

    public SetPerformanceModeStateContinuation(PerformanceModeHelper performanceModeHelper, sb.d_2<? super SetPerformanceModeStateContinuation> continuation) {
        super((sb.d_2) continuation);
        this.helper = performanceModeHelper;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PerformanceModeHelper.applyGameOptions(this.helper, false, this);
    }
}
