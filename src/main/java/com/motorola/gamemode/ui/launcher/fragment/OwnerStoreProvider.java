/*
 * Returns the ViewModel store of a lazily produced owner, so ViewModels live in whatever owner the
 * lazy resolves to, in GameUninstallFragment the fragment itself.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerStoreProvider extends Lambda implements Function0 {
    public final Lazy $ownerLazy$delegate;

    public OwnerStoreProvider(Lazy lazy) {
        super(0);
        this.$ownerLazy$delegate = lazy;
    }

    @Override
    public final Object invoke() {
        return ((ViewModelStoreOwner) this.$ownerLazy$delegate.getValue()).getViewModelStore();
    }
}
