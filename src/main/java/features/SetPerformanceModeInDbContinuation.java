/*
 * Suspension state for PerformanceModeHelper.setHighPerformance, keeping savedHelper and savedMode
 * until it resumes. p records the resumed value in result, flags label with its top bit and calls
 * setHighPerformance again with the helper, null, 0 and itself.
 */
package features;

import ub.c_2;

@ub.e_2(c = "com.motorola.gamemode.features.PerformanceModeHelper", f = "PerformanceModeHelper.kt", l = {284}, m = "setPerformanceModeInDB")
public final class SetPerformanceModeInDbContinuation extends c_2 {
    public final PerformanceModeHelper helper;
    public int label;
    public PerformanceModeHelper savedHelper;
    public int savedMode;
    public Object result;

    public SetPerformanceModeInDbContinuation(PerformanceModeHelper performanceModeHelper, sb.d_2<? super SetPerformanceModeInDbContinuation> continuation) {
        super((sb.d_2) continuation);
        this.helper = performanceModeHelper;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PerformanceModeHelper.setHighPerformance(this.helper, null, 0, this);
    }
}
