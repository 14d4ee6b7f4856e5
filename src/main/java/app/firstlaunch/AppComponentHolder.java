package app.firstlaunch;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

/**
 * Keeps a single app component reference that is set once and never changes.
 */
public final class AppComponentHolder implements ActivityRetainedComponentBuilder {
    public final GameModeComponent appComponent;

    public AppComponentHolder(GameModeComponent gameModeComponent) {
        this.appComponent = gameModeComponent;
    }

    /**
     * Each activity's retained component manager calls this once, from the view model that
     * outlives configuration changes.
     */
    @Override
    public ActivityRetainedComponent build() {
        return new RetainedComponent(this.appComponent);
    }
}
