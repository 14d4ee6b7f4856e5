package app.animation;

import android.app.Service;

import com.motorola.gamemode.virtualtrigger.VBOverlayService;

public abstract class OverlayServiceBase extends Service implements mb.b_2 {
    public volatile jb.h_2 component;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object f() {
        // Double-checked lazy creation: the volatile field plus the lock give a single component
        // even when f() calls race.
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = new jb.h_2(this);
                }
            }
        }
        return component.f();
    }

    @Override
    public void onCreate() {
        // Runs the ready callback once per instance, and before the Service's own onCreate.
        if (!injected) {
            injected = true;
            OverlayServiceCallback callback = (OverlayServiceCallback) f();
            callback.onOverlayServiceReady((VBOverlayService) this);
        }
        super.onCreate();
    }
}
