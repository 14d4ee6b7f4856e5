package app.alnetro;

/**
 * The toolkit tile presets: PRO and ESSENTIAL come with a fixed tile list, CUSTOM is the layout
 * the user edited. The name is what the preferences store.
 */
public enum GameProfile {
    PRO,
    ESSENTIAL,
    CUSTOM
}
