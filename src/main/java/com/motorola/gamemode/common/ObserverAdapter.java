/*
 * Wraps a Kotlin one-argument function, here a FeatureCleanupAction, as a LiveData Observer: each
 * onChanged value goes straight to the function and its result is dropped. Equality and hash code
 * come from the wrapped function, so two adapters around the same function count as one observer.
 */
package com.motorola.gamemode.common;

import androidx.lifecycle.Observer;

import java.util.Objects;

import app.gamemode.system.FeatureCleanupAction;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

public final class ObserverAdapter implements Observer, FunctionAdapter {
    public final Function1 function;

    public ObserverAdapter(FeatureCleanupAction featureCleanupAction) {
        this.function = featureCleanupAction;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Observer && obj instanceof FunctionAdapter) {
            return Objects.equals(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }
}
