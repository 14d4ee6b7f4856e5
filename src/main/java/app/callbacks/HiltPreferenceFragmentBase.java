/*
 * Preference fragment base that supplies Hilt wiring. It wraps the host context in a Hilt
 * ContextWrapper, lazily builds one FragmentComponentManager, and on the first attach casts the
 * component to PreferenceSettingsCallback and passes itself, cast to PreferenceSettingsFragment,
 * to onPreferenceFragmentReady. Both onAttach overloads share the injected flag, so that call
 * happens once. getContext and onGetLayoutInflater give out Hilt-wrapped contexts, and the view
 * model factory goes through Hilt's fragment factory.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.motorola.gamemode.ui.PreferenceSettingsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltPreferenceFragmentBase extends SettingsFragment implements GeneratedComponentManager {
    /**
     * Built once from the first host context and never cleared here, which is why
     * onAttach(Activity) can compare it with a later activity.
     */
    public ContextWrapper contextWrapper;
    /**
     * Result of FragmentGetContextFix.isFragmentGetContextFixDisabled; when true, getContext keeps
     * returning the wrapper after the host context is gone.
     */
    public boolean contextFlag;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltPreferenceFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach or when the wrapper's activity is the one attaching; a
        // different activity throws IllegalStateException with this message.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // A subclass that is not a PreferenceSettingsFragment fails the cast in the next call with
        // ClassCastException.
        if (!this.injected) {
            this.injected = true;
            ((PreferenceSettingsCallback) generatedComponent()).onPreferenceFragmentReady((PreferenceSettingsFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper must exist before the callback runs, since injected code may call
        // getContext.
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((PreferenceSettingsCallback) generatedComponent()).onPreferenceFragmentReady((PreferenceSettingsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater around a Hilt wrapper lets views inflated by this fragment reach
        // the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: the volatile read skips the lock once the manager exists, and
        // the second check inside keeps a second one from being built.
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
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // super.getContext is used because this class's getContext calls initContextWrapper
            // and would recurse.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Example: after detach super.getContext is null; with contextFlag false the result is
        // null, with it true the old wrapper is returned.
        if (super.getContext() == null && !this.contextFlag) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }
}
