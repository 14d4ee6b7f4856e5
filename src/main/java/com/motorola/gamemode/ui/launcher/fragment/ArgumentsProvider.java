package com.motorola.gamemode.ui.launcher.fragment;

import text.StringFormatter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the fragment's argument Bundle to a lazy nav-args reader (NavArgsLazy). If no
 * arguments were set, it throws IllegalStateException naming the fragment instead of returning
 * null.
 */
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
            throw new IllegalStateException(StringFormatter.concat("Fragment ", this.fragment, " has null arguments"));
        }
    }
}
