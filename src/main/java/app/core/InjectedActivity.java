package app.core;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import app.callbacks.BaseSettingsActivity;

public abstract class InjectedActivity extends BaseSettingsActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectedActivity() {
        // Injection is done through this callback, not in onCreate.
        addOnContextAvailableListener(new ActivityInjectionCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentHolder.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hilt 2.48.1 has no SavedStateHandleHolder, so no creation extras are handed to the
        // retained component; only the component manager is built here.
        if (getApplication() instanceof GeneratedComponentManager) {
            // Same lazy creation as generatedComponent(), done only when the Application also
            // implements GeneratedComponentManager.
            if (this.componentHolder == null) {
                synchronized (this.componentLock) {
                    if (this.componentHolder == null) {
                        this.componentHolder = new ActivityComponentManager(this);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Hilt 2.48.1 keeps no holder that onCreate would have filled, so there is nothing to
        // clear.
        super.onDestroy();
    }
}
