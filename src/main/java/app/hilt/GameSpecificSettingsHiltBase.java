package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.callbacks.SettingsFragment;
import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingsFragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;

/** Hilt base class that injects {@link GameSpecificSettingsFragment} once it is attached. */
public abstract class GameSpecificSettingsHiltBase extends SettingsFragment
        implements GeneratedComponentManager {

    public GameSpecificSettingsHiltBase(int layoutResourceId) { super(layoutResourceId); }

    public ContextWrapper componentContext;
    public boolean contextReady;
    public volatile FragmentComponentManager generatedComponentCache;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(final Activity activity) {
        // Calls super.onAttach, asserts a single attaching activity, then creates the context and injects once.
        super.onAttach(activity);
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureGameSpecificSettingsContext();
        if (!injected) {
            // Shared with onAttach(Context), so inject runs at most once per instance.
            injected = true;
            ((GameSpecificSettingsFragmentInjector) generatedComponent())
                    .inject((GameSpecificSettingsFragment) this);
        }
    }

    /**
     * Not final, so a subclass overriding onAttach(Context) must call super to keep the context setup and
     * injection.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        ensureGameSpecificSettingsContext();
        if (!injected) {
            injected = true;
            ((GameSpecificSettingsFragmentInjector) generatedComponent())
                    .inject((GameSpecificSettingsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here resolve against the context wrapper around this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the FragmentComponentManager is created once and cached in a volatile field.
        if (generatedComponentCache == null) {
            synchronized (componentLock) {
                if (generatedComponentCache == null) {
                    generatedComponentCache = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentCache.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureGameSpecificSettingsContext() {
        // Runs only once, so the first super.getContext() result fixes both componentContext and
        // contextReady.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only while super.getContext() is null and contextReady is still false.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureGameSpecificSettingsContext();
        return componentContext;
    }
}
