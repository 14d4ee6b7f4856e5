package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.gamemode.ui.BlankFragment;
import com.motorola.gamemode.ui.launcher.fragment.AdvCornerDetectionFragment;

/**
 * Base that creates the fragment's component and wraps its context. Injection runs once, on
 * whichever attach callback arrives first.
 */
public abstract class AdvCornerDetectionFragmentBase extends BlankFragment implements mb.b_2 {
    public jb.i componentContext;
    public volatile jb.f_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean hasBaseContext = false;
    public boolean injected = false;

    @Override
    public final void L(Activity activity) {
        P = true;
        boolean sameContext = true;
        jb.i context = this.componentContext;
        // Attaching again to a different Activity fails the check below; the fragment must not
        // outlive its first host.
        if (context != null && jb.f_2.b(context) != activity) {
            sameContext = false;
        }
        j8.b_2.b(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // The flag is set before injecting, so when both attach paths run, only the first one
        // injects.
        if (!this.injected) {
            this.injected = true;
            ((CornerDetectionBinder) f()).bindFragment((AdvCornerDetectionFragment) this);
        }
    }

    @Override
    public void M(Context context) {
        super.M(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((CornerDetectionBinder) f()).bindFragment((AdvCornerDetectionFragment) this);
        }
    }

    @Override
    public final LayoutInflater T(Bundle bundle) {
        LayoutInflater inflater = super.T(bundle);
        // The inflater is cloned around a wrapper, so views inflated from it see the
        // component-aware context.
        return inflater.cloneInContext(new jb.i(inflater, this));
    }

    @Override // mb.b_2
    public final Object f() {
        // Double-checked locking. componentManager is volatile, so other threads see only a fully
        // built instance.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new jb.f_2(this);
                }
            }
        }
        return this.componentManager.f();
    }

    @Override
    public final androidx.lifecycle.f1_2.b_2 j() {
        return ib.a_2.b(this, super.j());
    }

    public final void ensureContextWrapper() {
        if (this.componentContext == null) {
            this.componentContext = new jb.i(super.u(), this);
            this.hasBaseContext = fb.a_2.a(super.u());
        }
    }

    @Override
    public final Context u() {
        // Returns null only while no base context has been seen; after that the same wrapper is
        // always returned.
        if (super.u() == null && !this.hasBaseContext) {
            return null;
        }
        ensureContextWrapper();
        return this.componentContext;
    }
}
