/*
 * Adapts ScalingObserver, a Kotlin Function1, to a LiveData Observer, so each value onChanged
 * receives is passed straight to invoke. getFunctionDelegate exposes the wrapped function, and
 * equals and hashCode both rely on it. As a result, two wrappers around equal functions count as
 * the same observer.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ObserverWrapper implements Observer, FunctionAdapter {
    public ObserverWrapper(final ScalingObserver function) {
        this.function = function;
    }
    public final Function1 function;
    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    /**
     * Equality follows the wrapped function, as hashCode does. Only objects that implement both
     * Observer and FunctionAdapter can compare equal.
     */
    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (other instanceof Observer) {
            if (other instanceof FunctionAdapter) {
                Function delegate = ((FunctionAdapter)other).getFunctionDelegate();
                result = Intrinsics.areEqual(this.function, delegate);
                return result;
            }
        }

        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
