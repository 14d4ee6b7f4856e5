package app.firstlaunch;

/**
 * Stores the retained component under the field name activityComponent, next to the app component.
 */
public final class ComponentBuilder implements hb.a_2 {
    public final RetainedComponent activityComponent;
    public final GameModeComponent appComponent;

    public ComponentBuilder(GameModeComponent gameModeComponent, RetainedComponent retainedComponent) {
        this.appComponent = gameModeComponent;
        this.activityComponent = retainedComponent;
    }
}
