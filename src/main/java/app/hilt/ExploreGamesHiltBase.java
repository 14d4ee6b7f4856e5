package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.gamemode.ui.launcher.fragment.ExploreGamesFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;

/** Hilt base class that injects {@link ExploreGamesFragment} once it is attached. */
public abstract class ExploreGamesHiltBase extends Fragment
        implements GeneratedComponentManager {

    public ExploreGamesHiltBase() { super(); }

    public ExploreGamesHiltBase(int layoutResourceId) { super(layoutResourceId); }

    public ContextWrapper componentContext;
    public boolean contextReady;
    /**
     * Created lazily in generatedComponent() under componentLock. It is volatile so the unlocked first read in generatedComponent()
     * sees a fully built instance.
     */
    public volatile FragmentComponentManager generatedComponentCache;
    public final Object componentLock = new Object();
    /**
     * Makes injection run once, whichever onAttach overload reaches it first.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Fails with this message when FragmentComponentManager.findActivity of an existing componentContext differs from the
        // activity now attaching.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureExploreContext();
        if (!injected) {
            injected = true;
            ((ExploreGamesFragmentInjector) generatedComponent())
                    .inject((ExploreGamesFragment) this);
        }
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        ensureExploreContext();
        if (!injected) {
            injected = true;
            ((ExploreGamesFragmentInjector) generatedComponent())
                    .inject((ExploreGamesFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get the context wrapper around this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: only the first caller creates the FragmentComponentManager, and later calls skip
        // the lock.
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

    public final void ensureExploreContext() {
        // Runs only once, so later calls keep the first context and contextReady value.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only while super.getContext() is null and contextReady is false.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureExploreContext();
        return componentContext;
    }
}
