package app.callbacks;

import android.os.Bundle;

/**
 * Registers one injection listener at construction. The component manager is created lazily and
 * shared by f() and onCreate.
 */
public abstract class CtaDialogActivityBase extends h.d_2
    implements mb.b_2 {

    public jb.g_2 stateHolder;
    public volatile jb.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public CtaDialogActivityBase() {
        super();
        A(new CtaDialogInjectionListener(this));
    }

    @Override
    public final Object f() {
        // This is double-checked locking. The volatile field ensures the unlocked read never sees
        // a half-built manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new jb.a_2(this);
                }
            }
        }
        return this.componentManager.f();
    }

    @Override
    public final androidx.lifecycle.f1_2.b_2 j() {
        return ib.a_2.a(this, super.j());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the application does not implement mb.b_2, no state holder is set up, and onDestroy
        // has nothing to clear.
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
    public final void onDestroy() {
        super.onDestroy();
        // stateHolder stays null when onCreate skipped setup, so it is checked here.
        if (stateHolder != null) {
            stateHolder.a = null;
        }
    }
}
