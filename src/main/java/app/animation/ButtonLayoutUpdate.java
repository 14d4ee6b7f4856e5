/*
 * A suspend lambda that reapplies the edge button's layoutParams to its buttonView via the
 * button's windowManager, and completes in one step with Unit. invoke always goes through create,
 * so each call runs on a fresh instance tied to the same button.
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

@DebugMetadata(c = "com.motorola.gamemode.virtualtrigger.VBEdgeTriggerButton$handleGesture$2", f = "VBEdgeTriggerButton.kt", l = {}, m = "invokeSuspend")
public final class ButtonLayoutUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    // Every instance that create makes shares this button. Its layout values are read when
    // invokeSuspend runs, not when the lambda is built.
    public final EdgeTriggerButton button;

    public ButtonLayoutUpdate(EdgeTriggerButton button, Continuation<? super ButtonLayoutUpdate> continuation) {
        super(2, (Continuation) continuation);
        this.button = button;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ButtonLayoutUpdate(this.button, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ButtonLayoutUpdate) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here before the window is touched.
        ResultKt.throwOnFailure(obj);
        EdgeTriggerButton button = this.button;
        button.windowManager.updateViewLayout(button.buttonView, button.layoutParams);
        return Unit.INSTANCE;
    }
}
