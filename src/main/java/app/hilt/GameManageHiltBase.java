package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.gamemode.ui.launcher.fragment.GameManageFragment;

/** Hilt base class that injects {@link GameManageFragment} once it is attached. */
public abstract class GameManageHiltBase extends j1.q_2
        implements mb.b_2 {

    public GameManageHiltBase() { super(); }

    public GameManageHiltBase(int layoutResourceId) { super(layoutResourceId); }

    public jb.i componentContext;
    public boolean contextReady;
    public volatile jb.f_2 generatedComponentCache;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void L(final Activity activity) {
        // Sets P, asserts a single attaching activity, then creates the context and injects once.
        P = true;
        j8.b_2.b(
                componentContext == null
                        || jb.f_2.b(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureGameManageContext();
        if (!injected) {
            // Shared with M, so injectGameManage runs at most once per instance.
            injected = true;
            ((GameManageEntryPoint) f())
                    .injectGameManage((GameManageFragment) this);
        }
    }

    @Override
    public final void M(final Context context) {
        super.M(context);
        ensureGameManageContext();
        if (!injected) {
            injected = true;
            ((GameManageEntryPoint) f())
                    .injectGameManage((GameManageFragment) this);
        }
    }

    @Override
    public final LayoutInflater T(final Bundle savedInstanceState) {
        LayoutInflater inflater = super.T(savedInstanceState);
        // Inflated views get the jb.i context wrapping this fragment.
        return inflater.cloneInContext(new jb.i(inflater, this));
    }

    @Override
    public final Object f() {
        // Double-checked locking: the jb.f_2 is created once and cached in a volatile field.
        if (generatedComponentCache == null) {
            synchronized (componentLock) {
                if (generatedComponentCache == null) {
                    generatedComponentCache = new jb.f_2(this);
                }
            }
        }
        return generatedComponentCache.f();
    }

    @Override
    public final androidx.lifecycle.f1_2.b_2 j() {
        return ib.a_2.b(this, super.j());
    }

    public final void ensureGameManageContext() {
        // Runs only once, so the first super.u() result fixes both componentContext and
        // contextReady.
        if (componentContext == null) {
            Context context = super.u();
            componentContext = new jb.i(context, this);
            contextReady = fb.a_2.a(super.u());
        }
    }

    @Override
    public final Context u() {
        // Returns null only while super.u() is null and contextReady is still false.
        if (super.u() == null && !contextReady) {
            return null;
        }
        ensureGameManageContext();
        return componentContext;
    }
}
