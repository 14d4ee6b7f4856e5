package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import com.motorola.gamemode.ui.launcher.fragment.MyMomentsFragment;

/**
 * Wires dependency injection into MyMomentsFragment; injection runs at most once, from whichever
 * attach callback comes first.
 */
public abstract class MyMomentsFragmentBase extends j1.q_2 implements mb.b_2 {
    public jb.i componentContext;
    public volatile jb.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean hiltContextReady;
    public boolean injected = false;

    public MyMomentsFragmentBase() {
        super();
    }

    public MyMomentsFragmentBase(int layoutId) {
        super(layoutId);
    }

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
     * The wrapper is built once; later calls keep it even if the base context changes.
     */
    public final void ensureHiltContext() {
        if (this.componentContext == null) {
            this.componentContext = new jb.i(super.u(), this);
            this.hiltContextReady = fb.a_2.a(super.u());
        }
    }

    @Override
    public final Context u() {
        // With no base context and the flag unset there is nothing to wrap, so null is returned
        // instead of a wrapper around null.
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
        // Fails when the fragment is attached again to a different activity than the one its
        // existing wrapper was built on.
        j8.b_2.b(contextWrapper == null || jb.f_2.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureHiltContext();
        // The injected flag stops a second injection when both attach callbacks run.
        if (!this.injected) {
            this.injected = true;
            ((MyMomentsFragmentInjector) f()).inject((MyMomentsFragment) this);
        }
    }

    @Override
    public void M(Context context) {
        super.M(context);
        ensureHiltContext();
        if (!this.injected) {
            this.injected = true;
            ((MyMomentsFragmentInjector) f()).inject((MyMomentsFragment) this);
        }
    }

    @Override
    public final LayoutInflater T(Bundle bundle) {
        LayoutInflater layoutInflater = super.T(bundle);
        // Views inflated through this inflater get a jb.i wrapper tied to this fragment instead of
        // the plain host context.
        return layoutInflater.cloneInContext(new jb.i(layoutInflater, this));
    }
}
