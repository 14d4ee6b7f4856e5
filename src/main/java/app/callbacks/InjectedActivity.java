package app.callbacks;

import android.os.Bundle;

/**
 * Registers VBCustomizeContextListener at construction; that listener injects this activity once.
 */
public abstract class InjectedActivity extends BaseSettingsActivity implements mb.b_2 {
    public volatile jb.a_2 componentManagerHolder;
    public boolean injected = false;
    public final Object lock = new Object();
    public jb.g_2 componentManager;

    public InjectedActivity() {
        this.A(new VBCustomizeContextListener(this));
    }

    /**
     * Creates the holder lazily with double-checked locking. The field is volatile, so other
     * threads see a fully built instance.
     */
    @Override
    public final Object f() {
        if (componentManagerHolder == null) {
            synchronized (lock) {
                if (componentManagerHolder == null) {
                    componentManagerHolder = new jb.a_2(this);
                }
            }
        }
        return componentManagerHolder.f();
    }

    @Override
    public final androidx.lifecycle.f1_2.b_2 j() {
        return ib.a_2.a(this, super.j());
    }

    /**
     * Skips holder setup when the application does not implement mb.b_2. In that case
     * componentManager stays null.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!(this.getApplication() instanceof mb.b_2)) {
            return;
        }
        if (componentManagerHolder == null) {
            synchronized (lock) {
                if (componentManagerHolder == null) {
                    componentManagerHolder = new jb.a_2(this);
                }
            }
        }
        jb.g_2 componentHolder = componentManagerHolder.b();
        this.componentManager = componentHolder;
        if (componentHolder.a()) {
            componentManager.a = k();
        }
    }

    /**
     * Clears the reference set in onCreate. The holder is null here when onCreate returned early.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        jb.g_2 componentHolder = this.componentManager;
        if (componentHolder != null) {
            componentHolder.a = null;
        }
    }
}
