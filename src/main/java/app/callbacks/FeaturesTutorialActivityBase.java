package app.callbacks;

import android.os.Bundle;

/**
 * Registers one injection listener at construction. Its component manager is built lazily and
 * shared by f() and onCreate.
 */
public abstract class FeaturesTutorialActivityBase extends BaseActivity
    implements mb.b_2 {

    public jb.g_2 stateHolder;
    public volatile jb.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public FeaturesTutorialActivityBase() {
        super();
        A(new FeaturesTutorialInjectionListener(this));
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
        // When the application does not implement mb.b_2, stateHolder stays null and onDestroy
        // skips clearing it.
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
        // The null check covers the case where onCreate never assigned stateHolder.
        if (stateHolder != null) {
            stateHolder.a = null;
        }
    }
}
