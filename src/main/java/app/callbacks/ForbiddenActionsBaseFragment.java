/*
 * Hilt-style fragment base that builds a FragmentComponentManager on demand, wraps the parent
 * context and the layout inflater in a component context, and injects the concrete fragment when
 * it is attached. Either onAttach overload first creates the wrapper through initComponentContext
 * and then injects, guarded by the shared injected flag. generatedComponent creates the manager on
 * first use, and getContext and onGetLayoutInflater both hand out wrapped contexts so lookups from
 * views and from the fragment reach the component. ViewModel creation goes through Hilt's default
 * fragment factory.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.motorola.gamemode.ui.ForbiddenActionsSettingsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base for ForbiddenActionsSettingsFragment. Both onAttach overloads cast this to that type, so
 * any other subclass fails at injection.
 */
public abstract class ForbiddenActionsBaseFragment extends SettingsFragment implements GeneratedComponentManager {
    /**
     * Built once from the parent context and then kept; onAttach(Activity) compares the activity
     * behind it with the new one to detect a re-attach to a different activity.
     */
    public ContextWrapper componentContext;

    /**
     * Holds FragmentGetContextFix's result for the parent context, read by getContext when the
     * parent context is gone.
     */
    public boolean contextFromParent;

    /**
     * volatile, so the unlocked null check in generatedComponent sees a fully constructed manager
     * once another thread has published it.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Stays true for the life of the instance, so a later re-attach does not inject a second time.
     */
    public boolean injected = false;

    /**
     * The layout id is passed straight to SettingsFragment.
     */
    public ForbiddenActionsBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentContext = this.componentContext;
        boolean sameActivity = true;
        // The first attach always passes, since the wrapper is still null; a later attach fails
        // only when the wrapper's activity differs from the new one.
        if (currentContext != null && FragmentComponentManager.findActivity(currentContext) != activity) {
            sameActivity = false;
        }
        // checkState throws IllegalStateException with this message when the flag is false, before
        // any injection happens.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // Both onAttach overloads may run, and the flag keeps injection to a single call.
        if (!this.injected) {
            this.injected = true;
            ((ForbiddenActionsInjector) generatedComponent()).inject((ForbiddenActionsSettingsFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((ForbiddenActionsInjector) generatedComponent()).inject((ForbiddenActionsSettingsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater onto the wrapper makes views inflated for this fragment receive the
        // component context instead of the plain activity context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads that both saw null from each creating a manager.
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
        // Hilt's factory receives the superclass factory as its fallback for ViewModels that it
        // does not create itself.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            // Only the first call creates the wrapper; later calls keep it even if the parent
            // context changes, which is why onAttach(Activity) checks the activity beforehand.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFromParent = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when super.getContext() is null and contextFromParent is false.
        if (super.getContext() == null && !this.contextFromParent) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }
}
