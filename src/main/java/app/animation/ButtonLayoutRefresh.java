/*
 * A suspend lambda that pushes the edge button's current layoutParams to its view through the
 * button's window manager. create binds a new instance to the same button and the given
 * continuation, invoke runs create and then invokeSuspend, and invokeSuspend finishes without ever
 * suspending.
 */
package app.animation;

import com.motorola.gamemode.virtualtrigger.EdgeTriggerButton;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.motorola.gamemode.virtualtrigger.VBEdgeTriggerButton$handleGesture$3", f = "VBEdgeTriggerButton.kt", l = {}, m = "invokeSuspend")
public final class ButtonLayoutRefresh extends SuspendLambda implements Function2<Object, Object, Object> {
    // The button whose view, params and window manager are read each time the lambda runs.
    public final EdgeTriggerButton button;

    public ButtonLayoutRefresh(EdgeTriggerButton button, Continuation<? super ButtonLayoutRefresh> continuation) {
        super(2, (Continuation) continuation);
        this.button = button;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ButtonLayoutRefresh(this.button, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ButtonLayoutRefresh) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the incoming result is a failure it is rethrown here, so the layout is not touched
        // after a failed step.
        ResultKt.throwOnFailure(obj);
        EdgeTriggerButton button = this.button;
        button.windowManager.updateViewLayout(button.buttonView, button.layoutParams);
        return Unit.INSTANCE;
    }
}
