/*
 * Provides the persistent service's component and injects the service once, in onCreate.
 * generatedComponent creates a ServiceComponentManager for this service on first use and returns
 * its component. onCreate casts that component to ServiceListener to inject this object as
 * GMPersistentService before calling the platform's onCreate.
 */
package app.firstlaunch;

import android.app.Service;

import com.motorola.gamemode.GMPersistentService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class PersistentServiceBase extends Service implements GeneratedComponentManager<Object> {
    public boolean componentInjected = false;
    public final Object lock = new Object();
    public volatile ServiceComponentManager componentManager;

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        // Double-checked creation: the volatile field lets later calls skip the lock, and the
        // check under the lock ensures only one manager is ever created.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // android.app.Service
    public void onCreate() {
        if (!this.componentInjected) {
            this.componentInjected = true;
            ((ServiceListener) generatedComponent()).onServiceBound((GMPersistentService) this);
        }
        super.onCreate();
    }
}
