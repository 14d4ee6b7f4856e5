package overlay.coroutines;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import app.callbacks.BaseSettingsActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base Activity that injects its members once a context is available,
 * building the ActivityComponentManager lazily.
 */
public abstract class InjectableActivity extends BaseSettingsActivity implements GeneratedComponentManager {
    /**
     * The volatile field plus the double-checked lock on componentLock means only one
     * ActivityComponentManager is built, even with concurrent first calls.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    // Guards against injecting more than once
    public boolean injectionDone = false;

    public InjectableActivity() {
        // Registered in the constructor so injection runs as soon as a context is available.
        addOnContextAvailableListener(new ComponentInjectionListener(this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform default factory through DefaultViewModelFactories for this activity.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hilt 2.48 keeps no SavedStateHandle holder on the activity: view models get their
        // creation extras through the default factory above, so nothing more is stored here.
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
