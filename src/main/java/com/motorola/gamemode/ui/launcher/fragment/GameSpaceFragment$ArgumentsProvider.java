/*
 * Supplies a fragment's arguments Bundle on demand as a zero-argument Kotlin function, which the
 * navigation arguments are built from lazily.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GameSpaceFragment$ArgumentsProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public GameSpaceFragment$ArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Throws rather than returning null, so a fragment opened without arguments fails on its
        // first argument access.
        Fragment fragment = this.fragment;
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            return bundle;
        }
        throw new IllegalStateException("Fragment " + fragment + " has null arguments");
    }
}
