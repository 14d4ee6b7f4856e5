package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.motorola.gamemode.ui.BlankFragment;
import com.motorola.gamemode.ui.SwipeToolkitFragment;

import jb.FragmentComponentManager;

import mb.GeneratedComponentManager;

/**
 * Builds one component manager per fragment when first needed and injects the fragment into the
 * swipe toolkit component once.
 */
public abstract class HiltSwipeToolkitFragmentBase extends BlankFragment implements GeneratedComponentManager {
    public jb.i contextWrapper;
    public boolean contextFlag;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltSwipeToolkitFragmentBase() {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // True on first attach, when there is no wrapper yet, or when the existing wrapper
        // resolves to this same activity.
        boolean hilt = this.contextWrapper == null || FragmentComponentManager.b(this.contextWrapper) == activity;
        j8.b_2.b(hilt, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initContextWrapper();

        // The flag limits injection to one time, however often either onAttach overload runs.
        if (!this.injected) {
            this.injected = true;
            ((SwipeToolkitCallback) generatedComponent()).accept((SwipeToolkitFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((SwipeToolkitCallback) generatedComponent()).accept((SwipeToolkitFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps a fresh inflater clone. This wrapper is not cached, unlike
        // contextWrapper.
        return inflater.cloneInContext(new jb.i(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // volatile plus a second check under the lock gives all threads the same fully built
        // manager.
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
        return ib.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new jb.i(super.getContext(), this);
            this.contextFlag = fb.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null only when the host context is missing and contextFlag is false. Otherwise the
        // wrapper is returned, even with no host context.
        if (super.getContext() == null && !this.contextFlag) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }
}
