package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.callbacks.SettingsFragment;
import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingsFragment;

/** Hilt base class that injects {@link GameSpecificSettingsFragment} once it is attached. */
public abstract class GameSpecificSettingsHiltBase extends SettingsFragment
        implements mb.b_2 {

    public GameSpecificSettingsHiltBase(int layoutResourceId) { super(layoutResourceId); }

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
                componentContext == null || jb.f_2.b(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureGameSpecificSettingsContext();
        if (!injected) {
            // Shared with M, so inject runs at most once per instance.
            injected = true;
            ((GameSpecificSettingsFragmentInjector) f())
                    .inject((GameSpecificSettingsFragment) this);
        }
    }

    /**
     * Not final, so a subclass overriding M must call super to keep the context setup and
     * injection.
     */
    @Override
    public void M(final Context context) {
        super.M(context);
        ensureGameSpecificSettingsContext();
        if (!injected) {
            injected = true;
            ((GameSpecificSettingsFragmentInjector) f())
                    .inject((GameSpecificSettingsFragment) this);
        }
    }

    @Override
    public final LayoutInflater T(final Bundle savedInstanceState) {
        LayoutInflater inflater = super.T(savedInstanceState);
        // Views inflated here resolve against the jb.i wrapper around this fragment.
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

    public final void ensureGameSpecificSettingsContext() {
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
        ensureGameSpecificSettingsContext();
        return componentContext;
    }
}
