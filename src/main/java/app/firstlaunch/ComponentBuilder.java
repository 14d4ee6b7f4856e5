package app.firstlaunch;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Stores the retained component under the field name activityComponent, next to the app component.
 */
public final class ComponentBuilder implements GeneratedComponent {
    public final RetainedComponent activityComponent;
    public final GameModeComponent appComponent;

    public ComponentBuilder(GameModeComponent gameModeComponent, RetainedComponent retainedComponent) {
        this.appComponent = gameModeComponent;
        this.activityComponent = retainedComponent;
    }
}
