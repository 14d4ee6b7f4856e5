package app.callbacks;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Registers VBCustomizeContextListener at construction; that listener injects this activity once.
 */
public abstract class InjectedActivity extends BaseSettingsActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManagerHolder;
    public boolean injected = false;
    public final Object lock = new Object();

    public InjectedActivity() {
        addOnContextAvailableListener(new VBCustomizeContextListener(this));
    }

    /**
     * Creates the holder lazily with double-checked locking. The field is volatile, so other
     * threads see a fully built instance.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManagerHolder == null) {
            synchronized (lock) {
                if (componentManagerHolder == null) {
                    componentManagerHolder = new ActivityComponentManager(this);
                }
            }
        }
        return componentManagerHolder.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Skips setup when the application does not implement GeneratedComponentManager.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hilt 2.48.1 has no SavedStateHandleHolder, so no creation extras are handed to the
        // retained component; only the component manager is built here.
        if (!(this.getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        if (componentManagerHolder == null) {
            synchronized (lock) {
                if (componentManagerHolder == null) {
                    componentManagerHolder = new ActivityComponentManager(this);
                }
            }
        }
    }

    /**
     * Hilt 2.48.1 keeps no holder that onCreate would have filled, so there is nothing to clear.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
