package features;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Keeps the enabled flag, helper and result of a suspended call between resumptions.
 */
@DebugMetadata(c = "com.motorola.gamemode.features.MyKeyBlockGestureHelper", f = "MyKeyBlockGestureHelper.kt", l = {111}, m = "setGameModeState")
public final class SetGameModeStateContinuation extends ContinuationImpl {
    public boolean enabled;
    public final MyKeyBlockGestureHelper helper;
    public int label;
    public MyKeyBlockGestureHelper savedHelper;
    public Object result;

    public SetGameModeStateContinuation(MyKeyBlockGestureHelper myKeyBlockGestureHelper, Continuation<? super SetGameModeStateContinuation> continuation) {
        super((Continuation) continuation);
        this.helper = myKeyBlockGestureHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets label's sign bit, then re-enters updateGameModeState
        // with this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MyKeyBlockGestureHelper.updateGameModeState(this.helper, false, this);
    }
}
