/*
 * Builds an activity-scoped component. The caller sets the activity with activity(), then build()
 * combines it with the application component and the retained component given to the constructor.
 */
package app.firstlaunch;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

public final class ComponentBuilder implements ActivityComponentBuilder {
    public final RetainedComponent activityComponent;
    public final GameModeComponent appComponent;
    public Activity activity;

    public ComponentBuilder(GameModeComponent gameModeComponent, RetainedComponent retainedComponent) {
        this.appComponent = gameModeComponent;
        this.activityComponent = retainedComponent;
    }

    @Override
    public ComponentBuilder activity(Activity activity) {
        // A null activity fails here, right away, rather than later in build().
        this.activity = (Activity) Preconditions.checkNotNull(activity);
        return this;
    }

    /**
     * Builds the activity's component over the activity handed in before.
     */
    @Override
    public dagger.hilt.android.components.ActivityComponent build() {
        // Calling build() without calling activity() first throws here, because the activity field
        // is still null.
        Preconditions.checkBuilderRequirement(this.activity, Activity.class);
        return new ActivityComponent(this.appComponent, this.activityComponent, this.activity);
    }
}
