/*
 * Builds the fragment-scoped injector. fragment() records the fragment, and build() returns a
 * FragmentInjector made from the application component and the activity component.
 */
package app.firstlaunch;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

public final class ComponentHolder implements FragmentComponentBuilder {
    public final GameModeComponent appComponent;
    public final ActivityComponent activityComponent;
    public Fragment fragment;

    public ComponentHolder(GameModeComponent gameModeComponent, RetainedComponent retainedComponent, ActivityComponent activityComponent) {
        this.appComponent = gameModeComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public ComponentHolder fragment(Fragment fragment) {
        // A null fragment is rejected at this point, before build() is reached.
        this.fragment = (Fragment) Preconditions.checkNotNull(fragment);
        return this;
    }

    /**
     * Builds the fragment's injector; it takes its context from the activity component.
     */
    @Override
    public dagger.hilt.android.components.FragmentComponent build() {
        // Calling build() before fragment() throws here. The fragment is only checked for
        // presence; the injector is built from the two components alone.
        Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
        return new FragmentInjector(this.appComponent, this.activityComponent);
    }
}
