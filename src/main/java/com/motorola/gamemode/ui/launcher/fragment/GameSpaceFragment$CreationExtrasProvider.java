/*
 * Returns the hosting activity's default view-model creation extras as a zero-argument Kotlin
 * function, so view models built through it get the activity's extras.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GameSpaceFragment$CreationExtrasProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public GameSpaceFragment$CreationExtrasProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // requireActivity throws if the fragment is not attached when this is invoked.
        FragmentActivity requireActivity = fragment.requireActivity();
        return requireActivity.getDefaultViewModelCreationExtras();
    }
}
