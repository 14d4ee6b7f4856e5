/*
 * Keeps the state of a suspended DisplayRefreshRateHelper.updateGameOptions call: the helper, the
 * enabled flag, a refresh rate, the resume value and the step reached. invokeSuspend re-enters
 * updateGameOptions, passing this object.
 */
package features;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.motorola.gamemode.features.DisplayRefreshRateHelper", f = "DisplayRefreshRateHelper.kt", l = 179, m = "setGameModeState")
public final class RefreshRateStateContinuation extends ContinuationImpl {
    public DisplayRefreshRateHelper helper;
    public boolean enabled;
    public float refreshRate;
    public Object result;
    public final DisplayRefreshRateHelper owner;
    public int label;

    public RefreshRateStateContinuation(DisplayRefreshRateHelper displayRefreshRateHelper, Continuation<? super RefreshRateStateContinuation> continuation) {
        // Passing the caller's continuation to the superclass makes it the completion that
        // receives the finished call's result.
        super((Continuation) continuation);
        this.owner = displayRefreshRateHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DisplayRefreshRateHelper.updateGameOptions(this.owner, false, 0.0f, this);
    }
}
