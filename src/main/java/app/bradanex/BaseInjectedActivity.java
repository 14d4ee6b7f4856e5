package app.bradanex;

import android.os.Bundle;

public abstract class BaseInjectedActivity extends h.d_2 implements mb.b_2 {

    /**
     * volatile plus componentLock make the lazy creation double-checked, so f() and onCreate share
     * a single jb.a_2 even when called from different threads.
     */
    public volatile jb.a_2 componentManager;
    public final Object componentLock = new Object();
    public jb.g_2 injectionHelper;
    public boolean injected;

    public BaseInjectedActivity() {
        super();

        this.injected = false;

        this.A(new ActivityInjector(this));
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

        return componentManager.f();
    }

    @Override
    public final androidx.lifecycle.f1_2.b_2 j() {
        return ib.a_2.a(this, super.j());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only when the application implements mb.b_2; otherwise injectionHelper stays
        // null, and onDestroy checks for that.
        if (getApplication() instanceof mb.b_2) {
            if (componentManager == null) {
                synchronized (componentLock) {
                    if (componentManager == null) {
                        componentManager = new jb.a_2(this);
                    }
                }
            }

            injectionHelper = componentManager.b();
            if (injectionHelper.a()) {
                injectionHelper.a = k();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (injectionHelper != null) {
            // Clears the value set in onCreate so the helper no longer refers to it after destroy.
            injectionHelper.a = null;
        }
    }
}
