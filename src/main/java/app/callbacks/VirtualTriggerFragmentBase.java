package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.gamemode.ui.BlankFragment;
import com.motorola.gamemode.ui.VirtualTriggerFragment;

/**
 * Fragment base that wraps its context and calls onVirtualTriggerReady exactly once across both
 * attach overloads.
 */
public abstract class VirtualTriggerFragmentBase extends BlankFragment implements mb.b_2 {
    public volatile jb.f_2 componentManager;
    public jb.i contextWrapper;
    public boolean hasContext;
    public boolean injected = false;
    public final Object lock = new Object();

    /**
     * Fails if a wrapper already exists for a different activity. The shared injected flag stops
     * the Context overload from repeating the callback.
     */
    @Override
    public final void L(Activity activity) {
        this.P = true;
        jb.i contextWrapper = this.contextWrapper;
        j8.b_2.b(contextWrapper == null || jb.f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((VirtualTriggerCallback) this.f()).onVirtualTriggerReady((VirtualTriggerFragment) this);
        }
    }

    @Override
    public final void M(Context context) {
        super.M(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((VirtualTriggerCallback) this.f()).onVirtualTriggerReady((VirtualTriggerFragment) this);
        }
    }

    /**
     * Each inflater returned is cloned onto a fresh wrapper made from that inflater and this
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
     * The wrapper and hasContext are set once, on the first attach, and kept after that.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new jb.i(super.u(), this);
            this.hasContext = fb.a_2.a(super.u());
        }
    }

    /**
     * Gives null only when the base context is null and hasContext is false. Any other call
     * returns the wrapper.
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
