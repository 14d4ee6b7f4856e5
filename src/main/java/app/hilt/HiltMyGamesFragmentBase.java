package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;

/**
 * Hilt base fragment for MyGamesFragment. Only a MyGamesFragment may extend it, because injection
 * casts this to that type.
 */
public abstract class HiltMyGamesFragmentBase extends j1.q_2 implements mb.b_2 {
    public jb.i componentContext;
    public boolean contextCreated;
    public volatile jb.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltMyGamesFragmentBase() {
    }

    /**
     * Passes the layout id through so the base fragment inflates it.
     */
    public HiltMyGamesFragmentBase(int layoutId) {
        super(layoutId);
    }

    @Override
    public final void M(Context context) {
        super.M(context);
        // Wraps the context before the first injection. The injected flag keeps later attaches
        // from injecting twice.
        ensureInjected();
        if (!this.injected) {
            this.injected = true;
            ((MyGamesEntryPoint) f()).injectMyGames((MyGamesFragment) this);
        }
    }

    @Override
    public final void L(Activity activity) {
        this.P = true;
        jb.i currentContext = this.componentContext;
        // Fails if attached to an activity other than the one the existing wrapper holds.
        j8.b_2.b(currentContext == null || jb.f_2.b(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
        if (!this.injected) {
            this.injected = true;
            ((MyGamesEntryPoint) f()).injectMyGames((MyGamesFragment) this);
        }
    }

    @Override
    public final LayoutInflater T(Bundle bundle) {
        LayoutInflater inflater = super.T(bundle);
        // Views inflated through this inflater get the wrapping context instead of the plain one.
        return inflater.cloneInContext(new jb.i(inflater, this));
    }

    @Override
    public final Object f() {
        // Double-checked locking on componentLock. The field is volatile so the first check never
        // sees a half-built manager.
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
        // Gives null only when there is no base context and contextCreated is false.
        if (super.u() == null && !this.contextCreated) {
            return null;
        }
        ensureInjected();
        return this.componentContext;
    }
}
