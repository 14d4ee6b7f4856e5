/*
 * Keeps the state of a suspended DisplayEnhancementHelper.updateGameConfig call between
 * suspensions: the helper, flags, the value it was resumed with and the step it reached. Resuming
 * calls updateGameConfig again with this object.
 */
package features;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.motorola.gamemode.features.DisplayEnhancementHelper", f = "DisplayEnhancementHelper.kt", l = 202, m = "updateDisplayEnhancementStateInDB")
public final class DisplayEnhancementDbContinuation extends ContinuationImpl {
    public DisplayEnhancementHelper helper;
    public int flags;
    public Object result;
    public final DisplayEnhancementHelper owner;
    public int label;

    public DisplayEnhancementDbContinuation(DisplayEnhancementHelper displayEnhancementHelper, Continuation<? super DisplayEnhancementDbContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = displayEnhancementHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only the sign bit and keeps the step number below it, so
        // label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return DisplayEnhancementHelper.updateGameConfig(this.owner, null, 0, this);
    }
}
