/*
 * Activity base that gives its subclass a Hilt component built lazily and at most once per
 * instance. The constructor registers a SettingsActivityContextListener, which on context
 * availability sets the injected flag and asks generatedComponent for the component, so creation
 * usually happens in that callback; onCreate also builds the manager if it is still absent. The
 * view model factory is wrapped by Hilt's activity factory.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBaseActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * volatile with the lock gives double-checked creation: at most one manager is built and other
     * threads see it fully built.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by SettingsActivityContextListener so its ready callback runs once per instance.
     */
    public boolean injected = false;

    public HiltBaseActivity() {
        addOnContextAvailableListener(new SettingsActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // First check without the lock avoids locking on every call once the manager exists.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one so Hilt-injected view models can be created for
        // this activity.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hilt 2.48.1 keeps no SavedStateHandleHolder, so the activity hands no creation extras
        // to its retained component; only the component manager is built here. If the
        // application is not a GeneratedComponentManager, nothing is built.
        if (getApplication() instanceof GeneratedComponentManager) {
            if (componentManager == null) {
                synchronized (this.componentLock) {
                    if (componentManager == null) {
                        componentManager = new ActivityComponentManager(this);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
