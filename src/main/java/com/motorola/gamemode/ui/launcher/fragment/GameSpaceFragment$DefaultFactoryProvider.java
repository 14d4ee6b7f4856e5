/*
 * Returns the hosting activity's default view-model factory as a zero-argument Kotlin function;
 * together with the activity's store and extras it scopes a view model to the activity rather than
 * to the fragment.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GameSpaceFragment$DefaultFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public GameSpaceFragment$DefaultFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Invoked lazily, so the fragment must be attached by the time the view model is first
        // read.
        FragmentActivity requireActivity = fragment.requireActivity();
        ViewModelProvider.Factory defaultViewModelProviderFactory = requireActivity.getDefaultViewModelProviderFactory();
        return defaultViewModelProviderFactory;
    }
}
