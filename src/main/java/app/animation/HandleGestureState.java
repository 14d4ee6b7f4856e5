/*
 * Holds the paused state of EdgeTriggerButton.handleGesture: result keeps the last resumed value,
 * label records where it stopped, and button is a saved local. Resuming it calls handleGesture
 * again with this object.
 */
package app.animation;

import com.motorola.gamemode.virtualtrigger.EdgeTriggerButton;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.motorola.gamemode.virtualtrigger.VBEdgeTriggerButton", f = "VBEdgeTriggerButton.kt", l = {387, 403, 409, 410, 411, 428, 443}, m = "handleGesture")
public final class HandleGestureState extends ContinuationImpl {
    public Object result;
    public EdgeTriggerButton button;
    public int label;
    public final EdgeTriggerButton outer;

    public HandleGestureState(EdgeTriggerButton button, Continuation<? super HandleGestureState> continuation) {
        super((Continuation) continuation);
        this.outer = button;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entry, and handleGesture is called with null as
        // its second argument.
        this.label |= Integer.MIN_VALUE;
        return EdgeTriggerButton.handleGesture(this.outer, null, this);
    }
}
