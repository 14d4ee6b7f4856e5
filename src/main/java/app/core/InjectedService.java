/*
 * Base Service that builds its dependency component lazily and injects itself once on creation;
 * the injection cast works only when the concrete service is a GMAudioCaptureService.
 */
package app.core;

import android.app.Service;

import com.motorola.gamemode.acousticlight.GMAudioCaptureService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectedService extends Service implements GeneratedComponentManager {
    public volatile ServiceComponentManager componentHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: componentHolder is volatile, so a thread that sees it non-null
        // also sees the fully built manager.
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
        // Injection runs before super.onCreate(), and the flag keeps a repeated onCreate call from
        // injecting twice.
        if (!this.injected) {
            this.injected = true;
            ((ServiceInjector) generatedComponent()).injectService((GMAudioCaptureService) this);
        }
        super.onCreate();
    }
}
