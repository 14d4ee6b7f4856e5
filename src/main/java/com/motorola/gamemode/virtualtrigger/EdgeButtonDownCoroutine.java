/*
 * Coroutine body that runs when an edge trigger button is pressed. If the button was shrunk below
 * full horizontal scale, it restores full scale, shows the pressed indicator and plays a
 * predefined vibration, so a press on an already full-size button does not vibrate again. In
 * MODE_CONFIG it then calls enlargeEdgeButton on the button's listener, if one is set. The body
 * never suspends: invokeSuspend runs straight through and returns Unit, so the coroutine completes
 * in one step.
 */
package com.motorola.gamemode.virtualtrigger;

import android.os.VibrationEffect;
import android.view.View;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.motorola.gamemode.virtualtrigger.VBEdgeTriggerButton$edgeButtonDown$2", f = "VBEdgeTriggerButton.kt", l = {}, m = "invokeSuspend")
public final class EdgeButtonDownCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EdgeTriggerButton edgeButton;

    public EdgeButtonDownCoroutine(final EdgeTriggerButton edgeButton, final Continuation<? super EdgeButtonDownCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.edgeButton = edgeButton;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start builds a fresh instance bound to the same edge button and the given
        // completion. The value argument is ignored.
        return (Continuation<Unit>) (Continuation) new EdgeButtonDownCoroutine(this.edgeButton, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Creates the instance and runs it at once, passing Unit as the result of the previous
        // step.
        return ((EdgeButtonDownCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure. With no suspension points, this is the
        // only entry into the body.
        ResultKt.throwOnFailure(o);
        EdgeTriggerButton button = this.edgeButton;
        // Restore full size and give haptic feedback on press
        if (button.edgeButton.getScaleX() < 1.0F) {
            button.edgeButton.setScaleX(1.0F);
            button.pressedIndicator.setVisibility(View.VISIBLE);
            VibrationEffect effect = VibrationEffect.createPredefined(0);
            button.vibrator.vibrate(effect);
        }
        // The listener is told only in MODE_CONFIG and only when it is set. In other modes a press
        // changes only this button.
        if (button.mode == EdgeTriggerButton.TriggerMode.MODE_CONFIG) {
            EdgeTriggerButton.EdgeButtonListener listener = button.listener;
            if (listener != null) {
                listener.enlargeEdgeButton();
            }
        }
        return Unit.INSTANCE;
    }
}
