package com.motorola.gamemode.ui.launcher.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import e8.b0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentsProvider extends Lambda implements Function0 {
    public ArgumentsProvider(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
    public final Fragment fragment;
    @Override
    public final Object invoke() {
        Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            return arguments;
        } else {
            throw new IllegalStateException(b0_2.a("Fragment ", this.fragment, " has null arguments"));
        }
    }
}
