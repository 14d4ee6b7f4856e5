package app.callbacks;

import android.os.Bundle;

/**
 * Base activity that builds its component manager lazily and injects through
 * ActivityContextListener.
 */
public abstract class HiltBaseActivity2 extends h.d_2 implements mb.b_2 {
    public jb.g_2 componentHelper;

    public volatile jb.a_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public HiltBaseActivity2() {
        // Registered in the constructor, so it is in place before onCreate runs.
        A(new ActivityContextListener(this));
    }

    @Override
    public final Object f() {
        // volatile plus the lock lets f() and onCreate share one manager without building two.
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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The helper is fetched only when the application implements mb.b_2.
        if (getApplication() instanceof mb.b_2) {
            if (this.componentManager == null) {
                synchronized (this.componentLock) {
                    if (this.componentManager == null) {
                        this.componentManager = new jb.a_2(this);
                    }
                }
            }
            jb.g_2 holder = this.componentManager.b();
            this.componentHelper = holder;
            // Field a is filled only when a() returns true.
            if (holder.a()) {
                this.componentHelper.a = k();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        jb.g_2 holder = this.componentHelper;
        if (holder != null) {
            // Cleared so the helper no longer holds the value after destruction.
            holder.a = null;
        }
    }
}
