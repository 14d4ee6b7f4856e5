package app.callbacks;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import jb.ActivityComponentManager;

import mb.GeneratedComponentManager;

/**
 * Activity base that builds its component manager on first use. Injection happens once, through
 * SettingsActivityContextListener.
 */
public abstract class HiltBaseActivity extends h.d_2 implements GeneratedComponentManager {
    public jb.g_2 lifecycleHelper;
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltBaseActivity() {
        A(new SettingsActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory j() {
        return ib.a_2.a(this, super.j());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the application is not a GeneratedComponentManager, lifecycleHelper stays null;
        // onDestroy checks for that.
        if (getApplication() instanceof GeneratedComponentManager) {
            if (componentManager == null) {
                synchronized (this.componentLock) {
                    if (componentManager == null) {
                        componentManager = new ActivityComponentManager(this);
                    }
                }
            }
            lifecycleHelper = componentManager.b();
            // Field a is set from k() only when the helper's a() allows it. It is cleared again in
            // onDestroy.
            if (lifecycleHelper.a()) {
                lifecycleHelper.a = k();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        jb.g_2 holder = this.lifecycleHelper;
        if (holder != null) {
            holder.a = null;
        }
    }
}
