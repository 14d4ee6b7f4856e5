/*
 * Base fragment that wires Hilt dependency injection into MyMomentsFragment. The component manager
 * is created lazily and then reused. The fragment's context is wrapped once in a component-aware
 * ContextWrapper, and on attach the component injects the fragment at most once per instance. The
 * view model factory and the layout inflater both pass through Hilt, so view models and inflated
 * views use the Hilt-aware factory and context rather than plain ones.
 */
package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import com.motorola.gamemode.ui.launcher.MyMomentsFragment;
import androidx.fragment.app.Fragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;

public abstract class MyMomentsFragmentBase extends Fragment implements GeneratedComponentManager {
    /**
     * Null until ensureHiltContext first runs; once set, it is never replaced.
     */
    public ContextWrapper componentContext;
    /**
     * volatile lets other threads see a fully built manager after the unlocked null check in
     * generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Holds the result of isFragmentGetContextFixDisabled. When true, getContext keeps returning
     * the wrapper even after the host context has gone.
     */
    public boolean hiltContextReady;
    /**
     * Guards against a second injection, because either onAttach overload can run for the same
     * attach.
     */
    public boolean injected = false;

    public MyMomentsFragmentBase() {
        super();
    }

    public MyMomentsFragmentBase(int layoutId) {
        super(layoutId);
    }

    @Override
    public final Object generatedComponent() {
        // Lazily create the component manager with double-checked locking
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureHiltContext() {
        if (this.componentContext == null) {
            // super.getContext() is used instead of this.getContext() to avoid recursing into the
            // overriding getContext below.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hiltContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Example: a detached fragment with hiltContextReady false returns null, just as a plain
        // fragment would.
        if (super.getContext() == null && !this.hiltContextReady) {
            return null;
        }
        ensureHiltContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Throws IllegalStateException when an existing wrapper belongs to a different activity,
        // which happens when the same instance is attached again elsewhere.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureHiltContext();
        if (!this.injected) {
            // The flag is set before injecting. The cast means any subclass other than
            // MyMomentsFragment would fail at attach.
            this.injected = true;
            ((MyMomentsFragmentInjector) generatedComponent()).inject((MyMomentsFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same flow as the Activity overload but without the single-activity check.
        ensureHiltContext();
        if (!this.injected) {
            this.injected = true;
            ((MyMomentsFragmentInjector) generatedComponent()).inject((MyMomentsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // The inflater is cloned rather than changed, so the inflater returned by the superclass
        // is left unmodified.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get a context wrapper tied to this fragment instead of
        // the plain host context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
