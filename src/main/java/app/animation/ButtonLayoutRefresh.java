package app.animation;

import com.motorola.gamemode.virtualtrigger.EdgeTriggerButton;

/**
 * A suspend block that applies the current button.layoutParams to buttonView through the window
 * manager.
 */
@ub.e_2(c = "com.motorola.gamemode.virtualtrigger.VBEdgeTriggerButton$handleGesture$3", f = "VBEdgeTriggerButton.kt", l = {}, m = "invokeSuspend")
public final class ButtonLayoutRefresh extends ub.i implements ac.p_2 {
    public final EdgeTriggerButton button;

    public ButtonLayoutRefresh(EdgeTriggerButton button, sb.d_2<? super ButtonLayoutRefresh> continuation) {
        super(2, (sb.d_2) continuation);
        this.button = button;
    }

    @Override
    public final sb.d_2<pb.l_2> a(Object obj, sb.d_2<?> continuation) {
        // Builds a new block per invocation, keeping only the button.
        return (sb.d_2<pb.l_2>) (sb.d_2) new ButtonLayoutRefresh(this.button, (sb.d_2) continuation);
    }

    @Override
    public final Object k(Object obj, Object continuation) {
        return ((ButtonLayoutRefresh) (Object) a(obj, (sb.d_2) continuation)).p(pb.l_2.a);
    }

    @Override
    public final Object p(Object obj) {
        tb.a_2 coroutineSingletons = tb.a_2.COROUTINE_SUSPENDED;
        pb.h_2.b(obj);
        EdgeTriggerButton button = this.button;
        // Editing layoutParams alone does not move the view. This call applies the change.
        button.windowManager.updateViewLayout(button.buttonView, button.layoutParams);
        return pb.l_2.a;
    }
}
