package app.core;

import android.app.Service;

import com.motorola.gamemode.acousticlight.GMAudioCaptureService;

public abstract class InjectedService extends Service implements mb.b_2 {
    public volatile jb.h_2 componentHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object f() {
        // Double-checked locking. Making componentHolder volatile keeps other threads from seeing
        // a partly built holder.
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new jb.h_2(this);
                }
            }
        }
        return this.componentHolder.f();
    }

    @Override
    public void onCreate() {
        if (!this.injected) {
            // The flag makes repeat onCreate calls skip injection. The cast requires the concrete
            // class to be GMAudioCaptureService.
            this.injected = true;
            ((ServiceInjector) f()).injectService((GMAudioCaptureService) this);
        }
        super.onCreate();
    }
}
