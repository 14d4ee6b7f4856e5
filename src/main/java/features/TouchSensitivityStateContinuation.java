/*
 * Keeps the state of a suspended TouchSensitivityHelper.updateGameModeState call: the helper, the
 * enabled flag, the resume value and the step reached. invokeSuspend re-enters
 * updateGameModeState, passing this object.
 */
package features;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.motorola.gamemode.features.TouchSensitivityHelper", f = "TouchSensitivityHelper.kt", l = 174, m = "setGameModeState")
public final class TouchSensitivityStateContinuation extends ContinuationImpl {
    public TouchSensitivityHelper helper;
    public boolean enabled;
    public Object result;
    public int label;
    public final TouchSensitivityHelper owner;

    public TouchSensitivityStateContinuation(TouchSensitivityHelper touchSensitivityHelper, Continuation<? super TouchSensitivityStateContinuation> continuation) {
        // The caller's continuation is handed to the superclass as completion, which receives the
        // result once the call ends.
        super((Continuation) continuation);
        this.owner = touchSensitivityHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TouchSensitivityHelper.updateGameModeState(this.owner, false, this);
    }
}
