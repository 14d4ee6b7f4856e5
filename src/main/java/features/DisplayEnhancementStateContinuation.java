/*
 * Keeps the state of a suspended DisplayEnhancementHelper.applyGameModeState call: the helper, the
 * enabled flag, flags, the resume value and the step reached. invokeSuspend re-enters
 * applyGameModeState, passing this object.
 */
package features;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.motorola.gamemode.features.DisplayEnhancementHelper", f = "DisplayEnhancementHelper.kt", l = 291, m = "setGameModeState")
public final class DisplayEnhancementStateContinuation extends ContinuationImpl {
    public DisplayEnhancementHelper helper;
    public boolean enabled;
    public int flags;
    public Object result;
    public int label;
    public final DisplayEnhancementHelper owner;

    public DisplayEnhancementStateContinuation(DisplayEnhancementHelper displayEnhancementHelper, Continuation<? super DisplayEnhancementStateContinuation> continuation) {
        // The caller's continuation becomes this frame's completion, so the result of the finished
        // call goes back to it.
        super((Continuation) continuation);
        this.owner = displayEnhancementHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DisplayEnhancementHelper.applyGameModeState(this.owner, false, 0, this);
    }
}
