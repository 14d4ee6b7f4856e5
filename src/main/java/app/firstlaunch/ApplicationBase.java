/*
 * Supplies the application-wide component and injects the application once at startup. The
 * component manager holds a supplier that builds GameModeComponent on demand. generatedComponent
 * hands that component out. onCreate casts the component to AppListener and injects this object as
 * GameModeApplication before the platform's onCreate runs.
 */
package app.firstlaunch;

import android.app.Application;

import com.motorola.gamemode.GameModeApplication;

import app.modules.Dependencies;
import app.modules.ModuleRef;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ApplicationBase extends Application implements GeneratedComponentManager<Object> {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // Builds the app's singleton component over the application context, as a generated
            // Hilt application does; the manager creates it once, on first use.
            return new GameModeComponent(new ModuleRef(), new ApplicationContextModule(ApplicationBase.this), new Dependencies());
        }
    });
    /**
     * Guards onCreate, so the application is injected at most once per instance even if onCreate
     * runs again.
     */
    public boolean componentInjected = false;

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!this.componentInjected) {
            this.componentInjected = true;
            ((AppListener) generatedComponent()).onApplication((GameModeApplication) this);
        }
        super.onCreate();
    }
}
