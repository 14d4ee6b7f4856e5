package com.motorola.gamemode.common;

import androidx.lifecycle.Observer;

import java.util.Objects;

import adapters.FunctionDelegateHolder;

import callbacks.SingleArgFunction;

import app.gamemode.system.FeatureCleanupAction;

import functions.FunctionMarker;

public final class ObserverAdapter implements Observer, FunctionDelegateHolder {
    public final SingleArgFunction function;

    public ObserverAdapter(FeatureCleanupAction featureCleanupAction) {
        this.function = featureCleanupAction;
    }

    /**
     * Two adapters are equal when they wrap equal functions. A fresh adapter can therefore match,
     * and remove, one registered earlier for the same function. hashCode is kept consistent with
     * this.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Observer && obj instanceof FunctionDelegateHolder) {
            return Objects.equals(getFunctionDelegate(), ((FunctionDelegateHolder) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final FunctionMarker<?> getFunctionDelegate() {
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
