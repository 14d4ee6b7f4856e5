/*
 * Double-checked locking on componentLock gives each service a single component manager. onCreate
 * casts the service to OverlayService for ServiceInjector, so any other subclass fails there with
 * ClassCastException.
 */
package overlay.coroutines;

import android.app.Service;
import com.motorola.gamemode.overlay.OverlayService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base Service that runs member injection at the start of onCreate,
 * building the ServiceComponentManager lazily.
 */
public abstract class InjectableService extends Service implements GeneratedComponentManager {
    /**
     * volatile, so a manager built under the lock is fully visible to threads that skip the lock.
     */
    public volatile ServiceComponentManager componentHolder;
    public final Object componentLock = new Object();

    /**
     * Set before injecting, so a second onCreate on the same instance does not inject again.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentHolder.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!this.injected) {
            this.injected = true;
            ServiceInjector injector = (ServiceInjector) generatedComponent();
            injector.inject((OverlayService) this);
        }
        // Injection happens before super.onCreate, so injected members are ready for subclass code
        // that runs after it.
        super.onCreate();
    }
}
