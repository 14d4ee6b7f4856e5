package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.gamemode.ui.launcher.fragment.ExploreGamesFragment;

/** Hilt base class that injects {@link ExploreGamesFragment} once it is attached. */
public abstract class ExploreGamesHiltBase extends j1.q_2
        implements mb.b_2 {

    public ExploreGamesHiltBase() { super(); }

    public ExploreGamesHiltBase(int layoutResourceId) { super(layoutResourceId); }

    public jb.i componentContext;
    public boolean contextReady;
    /**
     * Created lazily in f() under componentLock. It is volatile so the unlocked first read in f()
     * sees a fully built instance.
     */
    public volatile jb.f_2 generatedComponentCache;
    public final Object componentLock = new Object();
    /**
     * Makes injection run once, whichever of L or M reaches it first.
     */
    public boolean injected = false;

    @Override
    public final void L(final Activity activity) {
        P = true;
        // Fails with this message when jb.f_2.b of an existing componentContext differs from the
        // activity now attaching.
        j8.b_2.b(
                componentContext == null
                        || jb.f_2.b(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureExploreContext();
        if (!injected) {
            injected = true;
            ((ExploreGamesFragmentInjector) f())
                    .inject((ExploreGamesFragment) this);
        }
    }

    @Override
    public final void M(final Context context) {
        super.M(context);
        ensureExploreContext();
        if (!injected) {
            injected = true;
            ((ExploreGamesFragmentInjector) f())
                    .inject((ExploreGamesFragment) this);
        }
    }

    @Override
    public final LayoutInflater T(final Bundle savedInstanceState) {
        LayoutInflater inflater = super.T(savedInstanceState);
        // Views inflated through this inflater get the jb.i context that wraps this fragment.
        return inflater.cloneInContext(new jb.i(inflater, this));
    }

    @Override
    public final Object f() {
        // Double-checked locking: only the first caller creates the jb.f_2, and later calls skip
        // the lock.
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

    public final void ensureExploreContext() {
        // Runs only once, so later calls keep the first context and contextReady value.
        if (componentContext == null) {
            Context context = super.u();
            componentContext = new jb.i(context, this);
            contextReady = fb.a_2.a(super.u());
        }
    }

    @Override
    public final Context u() {
        // Returns null only while super.u() is null and contextReady is false.
        if (super.u() == null && !contextReady) {
            return null;
        }
        ensureExploreContext();
        return componentContext;
    }
}
