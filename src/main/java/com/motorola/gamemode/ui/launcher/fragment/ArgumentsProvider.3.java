package com.motorola.gamemode.ui.launcher.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import records.MomentRecord;

/**
 * Supplies the host's argument Bundle to NavArgsLazy. If no arguments were set, it throws
 * IllegalStateException naming the fragment.
 */
public final class ArgumentsProvider extends Lambda implements Function0 {
    public final Fragment host;

    public ArgumentsProvider(Fragment host) {
        super(0);
        this.host = host;
    }

    @Override
    public final Object invoke() {
        Fragment local = this.host;
        Bundle arguments = local.getArguments();
        if (arguments != null) {
            return arguments;
        }
        throw new IllegalStateException(MomentRecord.concat("Fragment ", local, " has null arguments"));
    }
}
