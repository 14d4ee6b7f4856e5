package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.gamemode.ui.BlankFragment;
import com.motorola.gamemode.ui.VirtualTriggerControlSettingFragment;

/**
 * Fragment base that builds its context wrapper and runs onFragmentReady once, whichever attach
 * overload runs first.
 */
public abstract class VirtualTriggerControlSettingBaseFragment extends BlankFragment implements mb.b_2 {
    public volatile jb.f_2 componentManager;
    public jb.i contextWrapper;
    public boolean hasContext;
    public boolean injected = false;
    public final Object lock = new Object();

    /**
     * Rejects a second attach to a different activity than the one the existing wrapper came from.
     * The injected flag, shared with the Context overload, keeps injection to a single run.
     */
    @Override
    public final void L(Activity activity) {
        this.P = true;
        jb.i contextWrapper = this.contextWrapper;
        j8.b_2.b(contextWrapper == null || jb.f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((VirtualTriggerControlCallback) this.f()).onFragmentReady((VirtualTriggerControlSettingFragment) this);
        }
    }

    @Override
    public final void M(Context activity) {
        super.M(activity);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((VirtualTriggerControlCallback) this.f()).onFragmentReady((VirtualTriggerControlSettingFragment) this);
        }
    }

    /**
     * Every inflater handed out is cloned onto a new wrapper built from the inflater and this
     * fragment.
     */
    @Override
    public final LayoutInflater T(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.T(savedInstanceState);
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new jb.i(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final Object f() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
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

    /**
     * Builds the wrapper once; later attaches reuse it and leave hasContext unchanged.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new jb.i(super.u(), this);
            this.hasContext = fb.a_2.a(super.u());
        }
    }

    /**
     * Returns null only when the base has no context and hasContext is false. Otherwise it returns
     * the wrapper, never the base context.
     */
    @Override
    public final Context u() {
        if (super.u() == null && !hasContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}
