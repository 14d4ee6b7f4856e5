package app.callbacks;

import android.os.Bundle;

/**
 * AppCompat activity base that creates its component manager lazily and runs the attach callback
 * once.
 */
public abstract class InjectableAppCompatActivity extends h.d_2 implements mb.b_2 {
    /**
     * Volatile so the double-checked creation publishes a fully built manager to other threads.
     */
    public volatile jb.a_2 componentManager;
    public final Object componentLock = new Object();
    public jb.g_2 injectionBridge;
    public boolean injected = false;

    public InjectableAppCompatActivity() {
        // Registered in the constructor so the listener is in place before any attach happens.
        A(new PreferenceActivityAttachListener(this));
    }

    @Override
    public final Object f() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new jb.a_2(this);
                }
            }
        }
        // f and onCreate share componentLock, so both see the same manager instance.
        return componentManager.f();
    }

    @Override
    public final androidx.lifecycle.f1_2.b_2 j() {
        return ib.a_2.a(this, super.j());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Skipped when the application does not implement mb.b_2; injectionBridge then stays null.
        if (getApplication() instanceof mb.b_2) {
            if (componentManager == null) {
                synchronized (componentLock) {
                    if (componentManager == null) {
                        componentManager = new jb.a_2(this);
                    }
                }
            }
            jb.g_2 holder = componentManager.b();
            injectionBridge = holder;
            if (holder.a()) {
                injectionBridge.a = k();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        jb.g_2 activityComponentHolder = injectionBridge;
        if (activityComponentHolder != null) {
            // Clearing field a keeps the holder from referencing this activity after destruction.
            activityComponentHolder.a = null;
        }
    }
}
