package com.motorola.gamemode.ui.launcher.fragment;

import android.os.Bundle;

import fragments.GameSpaceHost;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import text.MessageBuilder;

/**
 * Supplies the fragment's argument bundle to the lazy navigation args.
 */
public final class FragmentArgumentsProvider extends Lambda implements Function0 {
    public final GameSpaceHost fragment;

    public FragmentArgumentsProvider(GameSpaceHost gameSpaceHost) {
        super(0);
        this.fragment = gameSpaceHost;
    }

    @Override
    public final Object invoke()
    {
        final GameSpaceHost fragment = this.fragment;
        final Bundle arguments = fragment.getArguments();
        // Missing arguments fail fast with a message naming the fragment, rather than letting a
        // null reach the args parser.
        if (arguments == null) {
            throw new IllegalStateException(MessageBuilder.format("Fragment ", fragment, " has null arguments"));
        }
        return arguments;
    }
}
