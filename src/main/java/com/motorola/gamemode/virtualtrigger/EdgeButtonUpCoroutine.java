/*
 * Coroutine body that runs when an edge trigger button is released, the counterpart of the press
 * coroutine. If the button is at full horizontal scale, it shrinks back to the button's idleScale
 * and hides the pressed indicator. In MODE_CONFIG it also calls resetEdgeButtonSize on the
 * listener, if one is set. It has no suspension points and returns Unit in one step.
 */
package com.motorola.gamemode.virtualtrigger;

import android.view.View;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.motorola.gamemode.virtualtrigger.VBEdgeTriggerButton$edgeButtonUp$2", f = "VBEdgeTriggerButton.kt", l = {}, m = "invokeSuspend")
public final class EdgeButtonUpCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EdgeTriggerButton edgeButton;

    public EdgeButtonUpCoroutine(final EdgeTriggerButton edgeButton, final Continuation<? super EdgeButtonUpCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.edgeButton = edgeButton;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start builds a fresh instance bound to the same edge button. The value argument is
        // ignored.
        return (Continuation<Unit>) (Continuation) new EdgeButtonUpCoroutine(this.edgeButton, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Creates the instance and runs it at once with Unit as the incoming result.
        return ((EdgeButtonUpCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure.
        ResultKt.throwOnFailure(o);
        EdgeTriggerButton button = this.edgeButton;
        // Shrink back to the idle scale on release
        if (button.edgeButton.getScaleX() == 1.0F) {
            button.edgeButton.setScaleX(button.idleScale);
            // The pressed indicator is hidden (GONE) along with the shrink.
            button.pressedIndicator.setVisibility(View.GONE);
        }
        // resetEdgeButtonSize is called in MODE_CONFIG whether or not the scale branch ran.
        if (button.mode == EdgeTriggerButton.TriggerMode.MODE_CONFIG) {
            EdgeTriggerButton.EdgeButtonListener listener = button.listener;
            if (listener != null) {
                listener.resetEdgeButtonSize();
            }
        }
        return Unit.INSTANCE;
    }
}
