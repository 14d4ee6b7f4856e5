/*
 * Bridges a Kotlin one-argument function to an androidx Observer: each onChanged value is passed
 * straight to the wrapped function and its result is dropped. Equality and hash code follow the
 * wrapped function, so two adapters around the same function instance count as the same observer.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ObserverAdapter implements Observer, FunctionAdapter {
    public final Function1 function;

    public ObserverAdapter(EntityObserverFunction function) {
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = obj instanceof Observer;
        boolean shouldAddLink = false;
        // Only objects that implement both interfaces can be equal. Any other Observer implementation
        // compares unequal.
        if (z && (obj instanceof FunctionAdapter)) {
            Function<?> getthis = ((FunctionAdapter) obj).getFunctionDelegate();
            shouldAddLink = Intrinsics.areEqual(this.function, getthis);
        }
        return shouldAddLink;
    }

    /**
     * Hashes only the wrapped function so that it agrees with equals, which also compares only the
     * function.
     */
    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
