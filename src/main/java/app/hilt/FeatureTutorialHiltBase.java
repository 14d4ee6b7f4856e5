package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.gamemode.ui.BlankFragment;
import com.motorola.gamemode.ui.launcher.fragment.FeatureTutorialFragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;

/** Hilt base class that injects {@link FeatureTutorialFragment} once it is attached. */
public abstract class FeatureTutorialHiltBase extends BlankFragment
        implements GeneratedComponentManager {

    public FeatureTutorialHiltBase() { super(); }

    public ContextWrapper componentContext;
    public boolean contextReady;
    public volatile FragmentComponentManager generatedComponentCache;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Calls super.onAttach, asserts a single attaching activity, then injects once.
     */
    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        // Creates the wrapped context before f() is used for injection.
        ensureFeatureTutorialContext();
        if (!injected) {
            injected = true;
            ((FeatureTutorialFragmentInjector) generatedComponent())
                    .inject((FeatureTutorialFragment) this);
        }
    }

    /**
     * Not final, so a subclass overriding onAttach(Context) must call super to keep injection.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        ensureFeatureTutorialContext();
        if (!injected) {
            injected = true;
            ((FeatureTutorialFragmentInjector) generatedComponent())
                    .inject((FeatureTutorialFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Layouts inflated here resolve against the context wrapper around this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Only the first caller builds the FragmentComponentManager. The volatile field makes the unlocked check see
        // a complete instance.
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

    public final void ensureFeatureTutorialContext() {
        // Runs only once. The first super.getContext() result fixes both componentContext and contextReady.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Gives null only while super.getContext() is null and contextReady is false; otherwise it returns
        // the wrapper.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureFeatureTutorialContext();
        return componentContext;
    }
}
