package app.animation;

import com.motorola.gamemode.virtualtrigger.EdgeTriggerButton;

/**
 * Holds the state of a suspended handleGesture call on outer. result and label keep its progress
 * between resumptions.
 */
@ub.e_2(c = "com.motorola.gamemode.virtualtrigger.VBEdgeTriggerButton", f = "VBEdgeTriggerButton.kt", l = {387, 403, 409, 410, 411, 428, 443}, m = "handleGesture")
public final class HandleGestureState extends ub.c_2 {
    public Object result;
    public EdgeTriggerButton button;
    public int label;
    public final EdgeTriggerButton outer;

    public HandleGestureState(EdgeTriggerButton button, sb.d_2<? super HandleGestureState> continuation) {
        super((sb.d_2) continuation);
        this.outer = button;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Enters handleGesture again with this state object and null as the second argument.
        return EdgeTriggerButton.handleGesture(this.outer, null, this);
    }
}
