/*
 * Base for the my-games fragment that builds its dependency component on demand, hands out a
 * component-aware context and inflater, and routes default ViewModel creation through Hilt's
 * fragment factory. On attach the base context is wrapped before the fragment is injected through
 * MyGamesEntryPoint, and the injected flag limits that to a single injection per instance.
 */
package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;

public abstract class HiltMyGamesFragmentBase extends Fragment implements GeneratedComponentManager {
    /**
     * Context wrapper created once by ensureInjected and returned from getContext afterwards.
     */
    public ContextWrapper componentContext;
    public boolean contextCreated;
    /**
     * Built lazily by generatedComponent; volatile lets the unlocked first check see a completed
     * instance.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltMyGamesFragmentBase() {
    }

    /**
     * Passes a layout resource to Fragment, which inflates it as the fragment's view.
     */
    public HiltMyGamesFragmentBase(int layoutId) {
        super(layoutId);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureInjected();
        if (!this.injected) {
            this.injected = true;
            ((MyGamesEntryPoint) generatedComponent()).injectMyGames((MyGamesFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentContext = this.componentContext;
        // Throws IllegalStateException when a wrapper already exists for a different activity,
        // that is, when one instance is attached to another host.
        Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
        if (!this.injected) {
            this.injected = true;
            ((MyGamesEntryPoint) generatedComponent()).injectMyGames((MyGamesFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater so inflated views resolve their context through the component
        // wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the fragment's ordinary factory as a delegate so Hilt-injected ViewModels can be
        // created by default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Wraps the base context once, on first use.
    public final void ensureInjected() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // A detached fragment reports no context unless the flag from ensureInjected was set;
        // otherwise the wrapper is created if needed and returned.
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        ensureInjected();
        return this.componentContext;
    }
}
