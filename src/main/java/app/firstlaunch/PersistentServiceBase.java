package app.firstlaunch;

import android.app.Service;

import com.motorola.gamemode.GMPersistentService;

public abstract class PersistentServiceBase extends Service implements mb.b_2 {
    public boolean componentInjected = false;
    public final Object lock = new Object();
    public volatile jb.h_2 componentManager;

    @Override // mb.b_2
    public final Object f() {
        // Creates the manager lazily with double-checked locking; volatile lets other threads see
        // a fully built manager.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new jb.h_2(this);
                }
            }
        }
        return this.componentManager.f();
    }

    @Override // android.app.Service
    public void onCreate() {
        // The listener call runs once and always before super.onCreate().
        if (!this.componentInjected) {
            this.componentInjected = true;
            ((ServiceListener) f()).onServiceBound((GMPersistentService) this);
        }
        super.onCreate();
    }
}
