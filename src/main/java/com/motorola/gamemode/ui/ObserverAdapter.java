/*
 * Wraps a Kotlin one-argument function so it can be registered as a LiveData Observer. Equality
 * and hashing go through the wrapped function, so two adapters around equal functions count as the
 * same observer.
 */
package com.motorola.gamemode.ui;

import androidx.lifecycle.Observer;

import java.util.Objects;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

/** Forwards LiveData changes to a Kotlin function. */
public final class ObserverAdapter implements Observer, FunctionAdapter {
    public final Function1 function;

    public ObserverAdapter(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final boolean equals(Object obj) {
        // This matches any object that is both an Observer and a FunctionAdapter whose delegate
        // equals this function, not only other ObserverAdapter instances.
        if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        return Objects.equals(this.function, ((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
