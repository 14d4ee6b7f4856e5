package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.gamemode.ui.BlankFragment;
import com.motorola.gamemode.ui.LockedModeFragment;

/**
 * Base for LockedModeFragment. L and M cast this to that type before calling injectLockedMode.
 */
public abstract class LockedModeBaseFragment extends BlankFragment implements mb.b_2 {
    public jb.i componentContext;

    public boolean contextFromParent;

    public volatile jb.f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final void L(Activity activity) {
        // Marks the attach callback as handled without calling the superclass.
        P = true;
        jb.i currentContext = this.componentContext;
        boolean sameActivity = true;
        // If a context is already wrapped, attaching to any other activity fails the check.
        if (currentContext != null && jb.f_2.b(currentContext) != activity) {
            sameActivity = false;
        }
        j8.b_2.b(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // The injected flag limits injectLockedMode to one call across L and M.
        if (!this.injected) {
            this.injected = true;
            ((LockedModeCallback) f()).injectLockedMode((LockedModeFragment) this);
        }
    }

    @Override
    public final void M(Context context) {
        super.M(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((LockedModeCallback) f()).injectLockedMode((LockedModeFragment) this);
        }
    }

    @Override
    public final LayoutInflater T(Bundle savedInstanceState) {
        LayoutInflater inflater = super.T(savedInstanceState);
        // Inflated views see the wrapped component context.
        return inflater.cloneInContext(new jb.i(inflater, this));
    }

    @Override
    public final Object f() {
        // Double-checked locking on componentLock. volatile publishes the finished manager to
        // other threads.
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

    public final void initComponentContext() {
        // Only the first call creates the wrapper and records contextFromParent.
        if (this.componentContext == null) {
            this.componentContext = new jb.i(super.u(), this);
            this.contextFromParent = fb.a_2.a(super.u());
        }
    }

    @Override
    public final Context u() {
        // Gives null only while super.u() is null and contextFromParent is false.
        if (super.u() == null && !this.contextFromParent) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }
}
