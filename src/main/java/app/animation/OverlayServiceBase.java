/*
 * Base for the overlay service. It builds its Hilt component on demand and, on the first onCreate,
 * hands the service to the component's OverlayServiceCallback before the framework's onCreate
 * runs.
 */
package app.animation;

import android.app.Service;

import com.motorola.gamemode.virtualtrigger.VBOverlayService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class OverlayServiceBase extends Service implements GeneratedComponentManager {
    public volatile ServiceComponentManager component;
    public final Object lock = new Object();
    /**
     * Keeps the injection hand-off from running more than once.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked lazy creation: the volatile field plus the lock give a single component
        // even when generatedComponent() calls race.
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = new ServiceComponentManager(this);
                }
            }
        }
        return component.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            // The component must implement OverlayServiceCallback and the subclass must be a
            // VBOverlayService, or the casts throw ClassCastException.
            OverlayServiceCallback callback = (OverlayServiceCallback) generatedComponent();
            callback.onOverlayServiceReady((VBOverlayService) this);
        }
        super.onCreate();
    }
}
