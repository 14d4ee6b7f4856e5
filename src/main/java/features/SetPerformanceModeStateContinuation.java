package features;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import android.os.Bundle;
/**
 * Keeps extras, enabled flag, helper and result of a suspended setGameModeState call, which can
 * suspend at two points.
 */
@DebugMetadata(c = "com.motorola.gamemode.features.PerformanceModeHelper", f = "PerformanceModeHelper.kt", l = {329, 339}, m = "setGameModeState")
public final class SetPerformanceModeStateContinuation extends ContinuationImpl {
    public Bundle extras;
    public boolean enabled;
    public final PerformanceModeHelper helper;
    public int label;
    public PerformanceModeHelper savedHelper;
    public Object result;

    public SetPerformanceModeStateContinuation(PerformanceModeHelper performanceModeHelper, Continuation<? super SetPerformanceModeStateContinuation> continuation) {
        super((Continuation) continuation);
        this.helper = performanceModeHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets label's sign bit, then re-enters applyGameOptions with
        // this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PerformanceModeHelper.applyGameOptions(this.helper, false, this);
    }
}
