/*
 * Supplies a fragment's arguments Bundle on demand as a zero-argument Kotlin function, so a lazy
 * argument reader fetches it only when first needed.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import text.StringFormatter;

public final class FragmentArgumentsProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public FragmentArgumentsProvider(Fragment gameSpaceHost) {
        super(0);
        this.fragment = gameSpaceHost;
    }

    @Override
    public final Object invoke()
    {
        final Fragment fragment = this.fragment;
        final Bundle arguments = fragment.getArguments();
        // Null arguments fail at once, with the fragment named in the message.
        if (arguments == null) {
            throw new IllegalStateException(StringFormatter.format("Fragment ", fragment, " has null arguments"));
        }
        return arguments;
    }
}
