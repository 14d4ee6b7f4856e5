package overlay.presets

import app.alnetro.GameProfile
import overlay.tiles.TileType

/**
 * The tiles each preset profile starts with. PRO holds every tile the toolkit has a view for,
 * ESSENTIAL the everyday ones. PROFILE is the preset whose tiles the edit screen offers as extras.
 */
object DefaultTiles {
    @JvmField
    val PRO: List<TileType> = listOf(
        TileType.VIRTUAL_BUTTON_TILE,
        TileType.WIFI_LATENCY_TILE,
        TileType.PERFORMANCE_DASHBOARD_TILE,
        TileType.DARK_AWARE_TILE,
        TileType.BLOCK_CALLS_TILE,
        TileType.BLOCK_NOTIFICATION_TILE,
        TileType.IMMERSIVE_MODE_TILE,
        TileType.TOUCH_SENSITIVITY_TILE,
        TileType.ACOUSTIC_LIGHTS_TILE,
        TileType.MULTI_SEEKBAR_TILE,
        TileType.PERFORMANCE_MODES_TILE
    )

    @JvmField
    val ESSENTIAL: List<TileType> = listOf(
        TileType.PERFORMANCE_DASHBOARD_TILE,
        TileType.BLOCK_CALLS_TILE,
        TileType.BLOCK_NOTIFICATION_TILE,
        TileType.IMMERSIVE_MODE_TILE
    )

    @JvmField
    val PROFILE: GameProfile = GameProfile.PRO
}
