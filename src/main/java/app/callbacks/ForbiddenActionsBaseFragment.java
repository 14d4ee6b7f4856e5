package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.gamemode.ui.ForbiddenActionsSettingsFragment;

/**
 * Base for ForbiddenActionsSettingsFragment. L and M cast this to that type, so any other subclass
 * fails at injection.
 */
public abstract class ForbiddenActionsBaseFragment extends SettingsFragment implements mb.b_2 {
    public jb.i componentContext;

    public boolean contextFromParent;

    public volatile jb.f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public ForbiddenActionsBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void L(Activity activity) {
        // Marks the attach callback as handled without calling the superclass.
        P = true;
        jb.i currentContext = this.componentContext;
        boolean sameActivity = true;
        // A second attach to a different activity than the one held by the wrapped context fails
        // the check below.
        if (currentContext != null && jb.f_2.b(currentContext) != activity) {
            sameActivity = false;
        }
        j8.b_2.b(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // L and M may both run, and the flag keeps injection to a single call.
        if (!this.injected) {
            this.injected = true;
            ((ForbiddenActionsInjector) f()).inject((ForbiddenActionsSettingsFragment) this);
        }
    }

    @Override
    public final void M(Context context) {
        super.M(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((ForbiddenActionsInjector) f()).inject((ForbiddenActionsSettingsFragment) this);
        }
    }

    @Override
    public final LayoutInflater T(Bundle savedInstanceState) {
        LayoutInflater inflater = super.T(savedInstanceState);
        // Views inflated here get the wrapped component context.
        return inflater.cloneInContext(new jb.i(inflater, this));
    }

    @Override
    public final Object f() {
        // Double-checked locking. The volatile field makes a manager built on one thread fully
        // visible to others.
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
        // Built only once; later calls keep the first wrapper.
        if (this.componentContext == null) {
            this.componentContext = new jb.i(super.u(), this);
            this.contextFromParent = fb.a_2.a(super.u());
        }
    }

    @Override
    public final Context u() {
        // Returns null only when super.u() is null and contextFromParent is false.
        if (super.u() == null && !this.contextFromParent) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }
}
