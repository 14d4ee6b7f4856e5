package app.firstlaunch;

/**
 * Keeps the app and activity components; the retained component passed in is not stored.
 */
public final class ComponentHolder {
    public final GameModeComponent appComponent;
    public final ActivityComponent activityComponent;

    public ComponentHolder(GameModeComponent gameModeComponent, RetainedComponent retainedComponent, ActivityComponent activityComponent) {
        this.appComponent = gameModeComponent;
        this.activityComponent = activityComponent;
    }
}
