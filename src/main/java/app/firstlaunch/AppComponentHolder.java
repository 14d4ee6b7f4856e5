package app.firstlaunch;

/**
 * Keeps a single app component reference that is set once and never changes.
 */
public final class AppComponentHolder {
    public final GameModeComponent appComponent;

    public AppComponentHolder(GameModeComponent gameModeComponent) {
        this.appComponent = gameModeComponent;
    }
}
