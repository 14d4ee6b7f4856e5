package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.gamemode.ui.BlankFragment;
import com.motorola.gamemode.ui.FreeformSelectFragment;

/**
 * Base for FreeformSelectFragment. The casts in L and M require this exact subclass, or binding
 * fails.
 */
public abstract class FreeformSelectBaseFragment extends BlankFragment implements mb.b_2 {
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
        // Re-attaching to an activity other than the one in the existing wrapped context fails the
        // check.
        if (currentContext != null && jb.f_2.b(currentContext) != activity) {
            sameActivity = false;
        }
        j8.b_2.b(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // Both L and M reach this point; the flag makes bindFreeformSelect run only once.
        if (!this.injected) {
            this.injected = true;
            ((FreeformSelectCallback) f()).bindFreeformSelect((FreeformSelectFragment) this);
        }
    }

    @Override
    public final void M(Context context) {
        super.M(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((FreeformSelectCallback) f()).bindFreeformSelect((FreeformSelectFragment) this);
        }
    }

    @Override
    public final LayoutInflater T(Bundle savedInstanceState) {
        LayoutInflater inflater = super.T(savedInstanceState);
        // The clone carries the wrapped context into every view inflated by this fragment.
        return inflater.cloneInContext(new jb.i(inflater, this));
    }

    @Override
    public final Object f() {
        // Lazy, double-checked creation. volatile is needed so other threads never see a
        // half-built manager.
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
        // The wrapper is created once and kept for later calls.
        if (this.componentContext == null) {
            this.componentContext = new jb.i(super.u(), this);
            this.contextFromParent = fb.a_2.a(super.u());
        }
    }

    @Override
    public final Context u() {
        // Null only if super.u() is null and contextFromParent was not set.
        if (super.u() == null && !this.contextFromParent) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }
}
