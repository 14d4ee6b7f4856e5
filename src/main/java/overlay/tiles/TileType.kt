package overlay.tiles

/**
 * The kinds of toolkit tiles. key is the id a tile is saved and looked up under.
 */
enum class TileType(val key: String) {
    VIRTUAL_BUTTON_TILE("virtual_button_tile"),
    PERFORMANCE_DASHBOARD_TILE("performance_dashboard_tile"),
    WIFI_LATENCY_TILE("wifi_latency_tile"),
    DARK_AWARE_TILE("dark_aware_tile"),
    BLOCK_CALLS_TILE("block_calls_tile"),
    BLOCK_NOTIFICATION_TILE("block_notification_tile"),
    IMMERSIVE_MODE_TILE("locked_mode_tile"),
    KEEP_SCREEN_ON_TILE("keep_screen_on_tile"),
    TOUCH_SENSITIVITY_TILE("touch_sensitivity_tile"),
    ACOUSTIC_LIGHTS_TILE("acoustic_lights_tile"),
    OPEN_GAME_LOCALE_TILE("open_game_locale_tile"),
    MULTI_SEEKBAR_TILE("multi_seekbar_tile"),
    PERFORMANCE_MODES_TILE("performance_modes_tile")
}
