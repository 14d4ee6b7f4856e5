package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.gamemode.ui.launcher.GameManageFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;

/** Hilt base class that injects {@link GameManageFragment} once it is attached. */
public abstract class GameManageHiltBase extends Fragment
        implements GeneratedComponentManager {

    public GameManageHiltBase() { super(); }

    public GameManageHiltBase(int layoutResourceId) { super(layoutResourceId); }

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
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureGameManageContext();
        if (!injected) {
            // Shared with onAttach(Context), so injectGameManage runs at most once per instance.
            injected = true;
            ((GameManageEntryPoint) generatedComponent())
                    .injectGameManage((GameManageFragment) this);
        }
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        ensureGameManageContext();
        if (!injected) {
            injected = true;
            ((GameManageEntryPoint) generatedComponent())
                    .injectGameManage((GameManageFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the context wrapper around this fragment.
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

    public final void ensureGameManageContext() {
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
        ensureGameManageContext();
        return componentContext;
    }
}
