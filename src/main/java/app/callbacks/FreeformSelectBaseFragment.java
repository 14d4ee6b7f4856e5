/*
 * Hilt-style fragment base for the freeform selection screen. It injects through
 * bindFreeformSelect when attached, creating the component context wrapper first through
 * initComponentContext. The component manager is created lazily under a lock, and getContext and
 * the layout inflater expose the wrapper instead of the raw parent context. ViewModels come from
 * Hilt's fragment factory, which falls back to the superclass factory.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.motorola.gamemode.ui.BlankFragment;
import com.motorola.gamemode.ui.FreeformSelectFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base for FreeformSelectFragment. The casts in both onAttach overloads require this exact
 * subclass, or binding fails.
 */
public abstract class FreeformSelectBaseFragment extends BlankFragment implements GeneratedComponentManager {
    /**
     * Null until the first initComponentContext call, then fixed; onAttach(Activity) uses the
     * activity behind it to reject an attach to a different activity.
     */
    public ContextWrapper componentContext;

    /**
     * Captured together with the wrapper; getContext returns the wrapper instead of null when this
     * is true, even while super.getContext() is null.
     */
    public boolean contextFromParent;

    /**
     * volatile is what makes the unlocked first check in generatedComponent read a completely
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set before binding so that either onAttach overload, arriving second, skips
     * bindFreeformSelect.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentContext = this.componentContext;
        boolean sameActivity = true;
        // A null wrapper, meaning the first attach, always passes; the check fails only when a
        // wrapper already exists for another activity.
        if (currentContext != null && FragmentComponentManager.findActivity(currentContext) != activity) {
            sameActivity = false;
        }
        // On failure checkState throws IllegalStateException and neither the wrapper nor the
        // binding is touched.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // Both onAttach overloads reach this point; the flag makes bindFreeformSelect run only
        // once.
        if (!this.injected) {
            this.injected = true;
            ((FreeformSelectCallback) generatedComponent()).bindFreeformSelect((FreeformSelectFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((FreeformSelectCallback) generatedComponent()).bindFreeformSelect((FreeformSelectFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a context wrapper tied to the component, not the
        // bare inflater context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The first check avoids taking the lock on every call; the second, inside the lock, keeps
        // two racing threads from creating two managers.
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
        // The superclass factory is passed in as the fallback for ViewModels that Hilt does not
        // provide.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            // Created only while the field is null, so a later change of parent context leaves the
            // old wrapper in place.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFromParent = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null only if super.getContext() is null and contextFromParent was not set.
        if (super.getContext() == null && !this.contextFromParent) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }
}
