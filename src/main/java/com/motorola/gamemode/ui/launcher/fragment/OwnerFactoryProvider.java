/*
 * Picks the ViewModel factory for a lazily produced store owner. It prefers the owner's own
 * default factory and falls back to the fragment's default factory.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;
    public final Lazy $ownerLazy$delegate;

    public OwnerFactoryProvider(Fragment fragment, Lazy lazy) {
        super(0);
        this.fragment = fragment;
        this.$ownerLazy$delegate = lazy;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory factory;
        // Reading the shared lazy creates the owner on first use, and the store and extras
        // providers then see that same owner.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.$ownerLazy$delegate.getValue();
        HasDefaultViewModelProviderFactory factoryOwner;
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            factoryOwner = (HasDefaultViewModelProviderFactory) owner;
        } else {
            factoryOwner = null;
        }
        if (factoryOwner != null) {
            factory = factoryOwner.getDefaultViewModelProviderFactory();
            if (factory != null) {
                return factory;
            }
        }
        // Reached when the owner has no default factory or its default factory is null.
        factory = this.fragment.getDefaultViewModelProviderFactory();
        return factory;
    }
}
