/*
 * Adapts a Kotlin one-argument function to a LiveData Observer by forwarding each value to it.
 * Equality and hash code follow the wrapped function, so two wrappers around the same function
 * count as the same observer when LiveData compares observers.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import androidx.lifecycle.Observer;

import app.hilt.GameUninstallSelectionHandler;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class LiveDataObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public LiveDataObserver(GameUninstallSelectionHandler function) {
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object obj) {
        // Values, including null, are passed through without a cast.
        this.function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(this.function, ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
