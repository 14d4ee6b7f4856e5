package scheduler;

import android.app.job.JobService;

import com.motorola.gamemode.instrumentation.InstrumentationJobService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of InstrumentationJobService: the job service gets its fields from the app's component once,
 * when the system creates it, before any job starts.
 */
public abstract class BaseJobService extends JobService implements GeneratedComponentManager<Object> {
    public volatile ServiceComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    /**
     * Implemented by the app's component: fills the job service's fields.
     */
    public interface Injector {
        void injectJobService(InstrumentationJobService service);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking; volatile lets other threads see a fully built manager.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!this.injected) {
            this.injected = true;
            ((Injector) generatedComponent()).injectJobService((InstrumentationJobService) this);
        }
        super.onCreate();
    }
}
