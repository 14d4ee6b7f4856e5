package app.core;

import android.os.Bundle;

import androidx.lifecycle.f1_2;

import app.callbacks.BaseSettingsActivity;

public abstract class InjectedActivity extends BaseSettingsActivity implements mb.b_2 {
    public volatile jb.a_2 componentHolder;
    public final Object componentLock = new Object();
    public jb.g_2 holder;
    public boolean injected = false;

    public InjectedActivity() {
        // Injection is done through this callback, not in onCreate.
        A(new ActivityInjectionCallback(this));
    }

    @Override
    public final Object f() {
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new jb.a_2(this);
                }
            }
        }
        return this.componentHolder.f();
    }

    @Override
    public final f1_2.b_2 j() {
        return ib.a_2.a(this, super.j());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof mb.b_2) {
            // Same lazy creation as f(). The holder is only set when the Application also
            // implements mb.b_2.
            if (this.componentHolder == null) {
                synchronized (this.componentLock) {
                    if (this.componentHolder == null) {
                        this.componentHolder = new jb.a_2(this);
                    }
                }
            }
            jb.g_2 stateHolder = this.componentHolder.b();
            this.holder = stateHolder;
            if (stateHolder.a()) {
                this.holder.a = k();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the value set in onCreate so the holder does not keep it after this instance is
        // destroyed.
        super.onDestroy();
        jb.g_2 stateHolder = this.holder;
        if (stateHolder != null) {
            stateHolder.a = null;
        }
    }
}
