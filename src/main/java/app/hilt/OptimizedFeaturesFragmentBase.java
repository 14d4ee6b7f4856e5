package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import com.motorola.gamemode.ui.BlankFragment;
import com.motorola.gamemode.ui.launcher.fragment.OptimizedFeaturesFragment;

/**
 * Wires dependency injection into OptimizedFeaturesFragment; injection runs at most once, from
 * whichever attach callback comes first.
 */
public abstract class OptimizedFeaturesFragmentBase extends BlankFragment implements mb.b_2 {
    public jb.i componentContext;
    public volatile jb.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean hiltContextReady;
    public boolean injected = false;

    @Override
    public final Object f() {
        // Lazily create the component manager with double-checked locking
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new jb.f_2(this);
                }
            }
        }
        return componentManager.f();
    }

    @Override
    public final ViewModelProvider.Factory j() {
        return ib.a_2.b(this, super.j());
    }

    /**
     * Built once; later calls keep the first wrapper even if the base context changes.
     */
    public final void ensureHiltContext() {
        if (this.componentContext == null) {
            this.componentContext = new jb.i(super.u(), this);
            this.hiltContextReady = fb.a_2.a(super.u());
        }
    }

    @Override
    public final Context u() {
        // Without a base context and with the flag unset, null is returned rather than wrapping a
        // null context.
        if (super.u() == null && !this.hiltContextReady) {
            return null;
        }
        ensureHiltContext();
        return this.componentContext;
    }

    @Override
    public final void L(Activity activity) {
        this.P = true;
        jb.i contextWrapper = this.componentContext;
        // Fails on reattachment to a different activity than the one the existing wrapper was
        // built on.
        j8.b_2.b(contextWrapper == null || jb.f_2.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureHiltContext();
        // Both attach callbacks inject; the flag ensures only the first one does.
        if (!this.injected) {
            this.injected = true;
            ((OptimizedFeaturesFragmentInjector) f()).inject((OptimizedFeaturesFragment) this);
        }
    }

    @Override
    public final void M(Context context) {
        super.M(context);
        ensureHiltContext();
        if (!this.injected) {
            this.injected = true;
            ((OptimizedFeaturesFragmentInjector) f()).inject((OptimizedFeaturesFragment) this);
        }
    }

    @Override
    public final LayoutInflater T(Bundle bundle) {
        LayoutInflater layoutInflater = super.T(bundle);
        // Inflated views get a jb.i wrapper tied to this fragment instead of the plain host
        // context.
        return layoutInflater.cloneInContext(new jb.i(layoutInflater, this));
    }
}
