package features;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Keeps mode, helper and result of a suspended setPerformanceModeInDB call between resumptions.
 */
@DebugMetadata(c = "com.motorola.gamemode.features.PerformanceModeHelper", f = "PerformanceModeHelper.kt", l = {284}, m = "setPerformanceModeInDB")
public final class SetPerformanceModeInDbContinuation extends ContinuationImpl {
    public final PerformanceModeHelper helper;
    public int label;
    public PerformanceModeHelper savedHelper;
    public int savedMode;
    public Object result;

    public SetPerformanceModeInDbContinuation(PerformanceModeHelper performanceModeHelper, Continuation<? super SetPerformanceModeInDbContinuation> continuation) {
        super((Continuation) continuation);
        this.helper = performanceModeHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets label's sign bit, then re-enters setHighPerformance
        // with this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PerformanceModeHelper.setHighPerformance(this.helper, null, 0, this);
    }
}
