/*
 * Returns the hosting activity's ViewModelStore as a zero-argument Kotlin function, so the view
 * model it backs lives as long as the activity and survives this fragment's view being recreated.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GameSpaceFragment$ViewModelStoreProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public GameSpaceFragment$ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        FragmentActivity requireActivity = fragment.requireActivity();
        ViewModelStore storeOwner = requireActivity.getViewModelStore();
        return storeOwner;
    }
}
