package app.firstlaunch;

/**
 * How the in-game toolkit is reached: hidden, by a swipe from the edge (with or without the
 * visible hint), by the swipe action, or by tapping the toolbar icon. Settings are saved by name
 * and some screens pick labels and animations by ordinal (HIDE 0, TAP 5), so the order is fixed.
 */
public enum ToolkitSetting {
    TOOLKIT_SETTING_HIDE,
    TOOLKIT_SETTING_SWIPE,
    TOOLKIT_SETTING_SWIPE_VISIBLE,
    TOOLKIT_SETTING_SWIPE_INVISIBLE,
    TOOLKIT_SETTING_SWIPE_ACTION,
    TOOLKIT_SETTING_TAP
}
