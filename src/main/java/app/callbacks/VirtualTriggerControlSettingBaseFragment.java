/*
 * Hilt base for VirtualTriggerControlSettingFragment. On attach it wraps the host context, lazily
 * builds a single FragmentComponentManager, and passes the fragment to the generated component
 * once through onFragmentReady. getContext and the layout inflater both hand out the component's
 * context wrapper in place of the plain host context.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.motorola.gamemode.ui.BlankFragment;
import com.motorola.gamemode.ui.VirtualTriggerControlSettingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class VirtualTriggerControlSettingBaseFragment extends BlankFragment implements GeneratedComponentManager {
    /**
     * Built at most once by generatedComponent, using double-checked locking on lock. volatile
     * lets other threads see the finished manager.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    /**
     * Filled from FragmentGetContextFix. When true, getContext keeps returning the wrapper even
     * after the fragment's own context has become null.
     */
    public boolean hasContext;
    public boolean injected = false;
    public final Object lock = new Object();

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A repeat attach is allowed only with the same activity. A different activity fails the
        // check, because the stored wrapper still points at the first one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Both onAttach overloads can run for one attach, so the flag limits onFragmentReady to
        // one call per fragment instance.
        if (!injected) {
            injected = true;
            ((VirtualTriggerControlCallback) generatedComponent()).onFragmentReady((VirtualTriggerControlSettingFragment) this);
        }
    }

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((VirtualTriggerControlCallback) generatedComponent()).onFragmentReady((VirtualTriggerControlSettingFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned onto a component context wrapper, so views inflated for this
        // fragment get that context.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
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

    /**
     * Builds the wrapper only on the first call; later calls keep the first wrapper and the first
     * hasContext value.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the fragment has no context and hasContext is false; otherwise it
        // returns the wrapper, creating it first if needed.
        if (super.getContext() == null && !hasContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}
