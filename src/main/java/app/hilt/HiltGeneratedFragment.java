package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * Hilt base fragment for LiveMomentsFragment. Only a LiveMomentsFragment may extend it, because
 * injection casts this to that type.
 */
public abstract class HiltGeneratedFragment extends j1.q_2 implements mb.b_2 {
    public jb.i componentContext;
    public boolean contextCreated;
    public volatile jb.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public void M(Context context) {
        super.M(context);
        // The injected flag makes injection run at most once per instance, even if attach runs
        // again.
        ensureInjected();
        if (!this.injected) {
            this.injected = true;
            ((LiveMomentsFragmentInjector) f()).inject((LiveMomentsFragment) this);
        }
    }

    @Override
    public final void L(Activity activity) {
        this.P = true;
        jb.i currentContext = this.componentContext;
        // Attaching again to a different activity than the one wrapped first fails, rather than
        // keeping a stale component context.
        j8.b_2.b(currentContext == null || jb.f_2.b(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
        if (!this.injected) {
            this.injected = true;
            ((LiveMomentsFragmentInjector) f()).inject((LiveMomentsFragment) this);
        }
    }

    @Override
    public final LayoutInflater T(Bundle bundle) {
        LayoutInflater inflater = super.T(bundle);
        // The inflater is cloned so views inflated here see the wrapping context.
        return inflater.cloneInContext(new jb.i(inflater, this));
    }

    @Override
    public final Object f() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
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

    // Wraps the base context once, on first use.
    public final void ensureInjected() {
        if (this.componentContext == null) {
            Context context = super.u();
            this.componentContext = new jb.i(context, this);
            this.contextCreated = fb.a_2.a(super.u());
        }
    }

    @Override
    public final Context u() {
        // Stays null while the base context is null, unless contextCreated was set when wrapping.
        if (super.u() == null && !this.contextCreated) {
            return null;
        }
        ensureInjected();
        return this.componentContext;
    }
}
