/*
 * Hooks the down-scaling fragment into dependency injection. A component manager is created on
 * first need, the host context is wrapped once on the first attach, and
 * DownScalingFragmentInjector fills the fragment's fields once, guarded by the injected flag. Both
 * onAttach overloads run the same wrap-then-inject steps, so either may come first. getContext and
 * the layout inflater return the wrapper, and the default ViewModel factory is passed through the
 * injection layer.
 */
package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.gamemode.ui.BlankFragment;
import com.motorola.gamemode.ui.launcher.fragment.DownScalingFragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;

public abstract class DownScalingFragmentBase extends BlankFragment implements GeneratedComponentManager {
    /**
     * Built once by ensureContextWrapper and not cleared in this class, so a later attach reuses
     * it.
     */
    public ContextWrapper componentContext;
    /**
     * volatile so that the double-checked creation in generatedComponent never hands another
     * thread a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean hasBaseContext = false;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameContext = true;
        ContextWrapper context = this.componentContext;
        if (context != null && FragmentComponentManager.findActivity(context) != activity) {
            sameContext = false;
        }
        // Fails when an earlier wrapper points at a different activity from the one now attaching,
        // meaning the fragment outlived its first host.
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            DownScalingFragmentInjector injector = (DownScalingFragmentInjector) generatedComponent();
            // The cast requires every subclass of this base to be a DownScalingFragment; any other
            // subclass throws ClassCastException here.
            DownScalingFragment fragment = (DownScalingFragment) this;
            injector.inject(fragment);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // The injected flag is never reset in this class, so re-attaching the same instance does
        // not inject again.
        if (!this.injected) {
            this.injected = true;
            DownScalingFragmentInjector injector = (DownScalingFragmentInjector) generatedComponent();
            DownScalingFragment fragment = (DownScalingFragment) this;
            injector.inject(fragment);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through the returned inflater get a context that carries this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the host context is gone and the flag did not set hasBaseContext;
        // otherwise it returns the wrapper, building it first if needed.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        }
        ensureContextWrapper();
        return this.componentContext;
    }
}
