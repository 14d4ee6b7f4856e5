package app.callbacks;

import android.os.Bundle;

/**
 * Registers one injection listener at construction. The component manager is built lazily on first
 * use by f() or onCreate.
 */
public abstract class FirstLaunchActivityBase extends BaseActivity
        implements mb.b_2 {

    public jb.g_2 stateHolder;
    public volatile jb.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public FirstLaunchActivityBase() {
        super();
        A(new FirstLaunchInjectionListener(this));
    }

    @Override
    public final Object f() {
        // This is double-checked locking. The volatile field ensures the unlocked read never sees
        // a half-built manager.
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
        // Setup is skipped unless the application implements mb.b_2, leaving stateHolder null.
        if (getApplication() instanceof mb.b_2) {
            if (this.componentManager == null) {
                synchronized (this.componentLock) {
                    if (this.componentManager == null) {
                        this.componentManager = new jb.a_2(this);
                    }
                }
            }
            stateHolder = componentManager.b();
            if (stateHolder.a()) {
                stateHolder.a = k();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clears the holder when onCreate actually assigned one.
        if (stateHolder != null) {
            stateHolder.a = null;
        }
    }
}
