package app.animation;

import com.motorola.gamemode.virtualtrigger.EdgeTriggerButton;

/**
 * A suspend block that pushes button.layoutParams to the window manager for buttonView.
 */
@ub.e_2(c = "com.motorola.gamemode.virtualtrigger.VBEdgeTriggerButton$handleGesture$2", f = "VBEdgeTriggerButton.kt", l = {}, m = "invokeSuspend")
public final class ButtonLayoutUpdate extends ub.i implements ac.p_2 {
    public final EdgeTriggerButton button;

    public ButtonLayoutUpdate(EdgeTriggerButton button, sb.d_2<? super ButtonLayoutUpdate> continuation) {
        super(2, (sb.d_2) continuation);
        this.button = button;
    }

    @Override
    public final sb.d_2<pb.l_2> a(Object obj, sb.d_2<?> continuation) {
        return (sb.d_2<pb.l_2>) (sb.d_2) new ButtonLayoutUpdate(this.button, (sb.d_2) continuation);
    }

    @Override
    public final Object k(Object obj, Object continuation) {
        return ((ButtonLayoutUpdate) (Object) a(obj, (sb.d_2) continuation)).p(pb.l_2.a);
    }

    @Override
    public final Object p(Object obj) {
        tb.a_2 coroutineSingletons = tb.a_2.COROUTINE_SUSPENDED;
        pb.h_2.b(obj);
        EdgeTriggerButton button = this.button;
        // Changes to layoutParams take effect on screen only through this call.
        button.windowManager.updateViewLayout(button.buttonView, button.layoutParams);
        return pb.l_2.a;
    }
}
