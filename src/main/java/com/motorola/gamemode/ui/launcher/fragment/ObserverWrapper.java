package com.motorola.gamemode.ui.launcher.fragment;

import ac.l_2;

import androidx.lifecycle.h0_2;

import bc.g_2;

import pb.a_2;

/**
 * Forwards every delivered value to the wrapped ScalingObserver.
 */
public final class ObserverWrapper implements h0_2, g_2 {
    public ObserverWrapper(final ScalingObserver function) {
        this.function = function;
    }
    public final l_2 function;
    @Override
    public final a_2<?> a() {
        return function;
    }

    @Override
    public final void d(Object value) {
        this.function.c(value);
    }

    /**
     * Equality follows the wrapped function, as hashCode does. Only objects that implement both
     * h0_2 and g_2 can compare equal.
     */
    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (other instanceof h0_2) {
            if (other instanceof g_2) {
                a_2 delegate = ((g_2)other).a();
                result = bc.l_2.b(this.function, delegate);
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
