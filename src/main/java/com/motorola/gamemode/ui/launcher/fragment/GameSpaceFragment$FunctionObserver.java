/*
 * Adapts a Kotlin one-argument function into a LiveData Observer, passing each changed value
 * straight to the wrapped tabs observer.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class GameSpaceFragment$FunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public GameSpaceFragment$FunctionObserver(GameSpaceFragment$TabsEnabledObserver function1) {
        this.function = function1;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }

    /**
     * Two adapters are equal when they wrap equal functions, so an observer is matched by its
     * delegate rather than by adapter identity; hashCode follows the same delegate to stay
     * consistent with equals.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            z = Intrinsics.areEqual(function, ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return function.hashCode();
    }
}
