package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.motorola.gamemode.ui.BlankFragment;
import com.motorola.gamemode.ui.launcher.fragment.FeatureTutorialFragment;

/** Hilt base class that injects {@link FeatureTutorialFragment} once it is attached. */
public abstract class FeatureTutorialHiltBase extends BlankFragment
        implements mb.b_2 {

    public FeatureTutorialHiltBase() { super(); }

    public jb.i componentContext;
    public boolean contextReady;
    public volatile jb.f_2 generatedComponentCache;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Sets P, asserts a single attaching activity, then injects once.
     */
    @Override
    public final void L(final Activity activity) {
        P = true;
        j8.b_2.b(
                componentContext == null || jb.f_2.b(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        // Creates the wrapped context before f() is used for injection.
        ensureFeatureTutorialContext();
        if (!injected) {
            injected = true;
            ((FeatureTutorialFragmentInjector) f())
                    .inject((FeatureTutorialFragment) this);
        }
    }

    /**
     * Not final, so a subclass overriding M must call super to keep injection.
     */
    @Override
    public void M(final Context context) {
        super.M(context);
        ensureFeatureTutorialContext();
        if (!injected) {
            injected = true;
            ((FeatureTutorialFragmentInjector) f())
                    .inject((FeatureTutorialFragment) this);
        }
    }

    @Override
    public final LayoutInflater T(final Bundle savedInstanceState) {
        LayoutInflater inflater = super.T(savedInstanceState);
        // Layouts inflated here resolve against the jb.i wrapper around this fragment.
        return inflater.cloneInContext(new jb.i(inflater, this));
    }

    @Override
    public final Object f() {
        // Only the first caller builds the jb.f_2. The volatile field makes the unlocked check see
        // a complete instance.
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

    public final void ensureFeatureTutorialContext() {
        // Runs only once. The first super.u() result fixes both componentContext and contextReady.
        if (componentContext == null) {
            Context context = super.u();
            componentContext = new jb.i(context, this);
            contextReady = fb.a_2.a(super.u());
        }
    }

    @Override
    public final Context u() {
        // Gives null only while super.u() is null and contextReady is false; otherwise it returns
        // the wrapper.
        if (super.u() == null && !contextReady) {
            return null;
        }
        ensureFeatureTutorialContext();
        return componentContext;
    }
}
