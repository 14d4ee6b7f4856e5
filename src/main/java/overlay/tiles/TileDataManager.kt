/*
 * Builds the ordered list of overlay tiles for a game profile. The static helpers give each
 * profile its default tile types, turn each type into a TileData, and attach label and icon
 * resource ids by tile id. loadProfile runs on a main-thread coroutine and reads the profile's
 * persisted tiles on the IO dispatcher. It then appends any default tiles missing from them, sorts
 * the list, renumbers positions, adjusts wide spans through assignIndices and hands the list to
 * the callback. The compact flag must be set before a load, because assignIndices reads it while
 * renumbering.
 */
package overlay.tiles

import android.content.Context
import android.util.Log
import app.alnetro.GameProfile
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import overlay.presets.DefaultTiles

class TileDataManager {

    companion object {
        private val TAG = DebugFlags.LogTags.getLogTag()

        @JvmStatic
        fun getTilesForProfile(profile: GameProfile): List<TileType> {
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "getTilesForProfile: profile: $profile")
            }
            return when (profile) {
                GameProfile.PRO -> DefaultTiles.PRO
                GameProfile.ESSENTIAL -> DefaultTiles.ESSENTIAL
                GameProfile.CUSTOM -> emptyList()
            }
        }

        @JvmStatic
        fun createTile(type: TileType): TileData {
            val tile = when (type) {
                TileType.VIRTUAL_BUTTON_TILE -> TileData(type.key, 2, 0)
                TileType.PERFORMANCE_DASHBOARD_TILE -> TileData(type.key, 2, 2)
                TileType.WIFI_LATENCY_TILE -> TileData(type.key, 2, 1)
                TileType.DARK_AWARE_TILE -> TileData(type.key, 1, 3)
                TileType.BLOCK_CALLS_TILE -> TileData(type.key, 1, 4)
                TileType.BLOCK_NOTIFICATION_TILE -> TileData(type.key, 1, 5)
                TileType.IMMERSIVE_MODE_TILE -> TileData(type.key, 1, 6)
                TileType.KEEP_SCREEN_ON_TILE -> TileData(type.key, 1, 7)
                TileType.TOUCH_SENSITIVITY_TILE -> TileData(type.key, 1, 8)
                TileType.ACOUSTIC_LIGHTS_TILE -> TileData(type.key, 1, 9)
                TileType.OPEN_GAME_LOCALE_TILE -> TileData(type.key, 1, 10)
                TileType.MULTI_SEEKBAR_TILE -> TileData(type.key, 2, 11)
                TileType.PERFORMANCE_MODES_TILE -> TileData(type.key, 2, 12)
            }
            applyTileDisplay(tile)
            return tile
        }

        /**
         * Writes resource ids into tile.extra under tile_label and tile_icon, matched on the tile
         * id string. Ids not listed here, and tiles whose extra is null, are left unchanged.
         * Calling it again only rewrites the same keys with the same values.
         */
        private fun applyTileDisplay(tile: TileData) {
            when (tile.id) {
                "block_calls_tile" -> {
                    tile.extra?.put("tile_label", R.string.overlay_tut_call)
                    tile.extra?.put("tile_icon", R.drawable.ic_block_calls)
                }

                "block_notification_tile" -> {
                    tile.extra?.put("tile_label", R.string.overlay_tut_notif)
                    tile.extra?.put("tile_icon", R.drawable.ic_block_notification)
                }

                "locked_mode_tile" -> {
                    tile.extra?.put("tile_label", R.string.overlay_tut_immersive_mode)
                    tile.extra?.put("tile_icon", R.drawable.ic_locked_mode)
                }

                "acoustic_lights_tile" -> {
                    tile.extra?.put("tile_label", R.string.acoustic_light_setting_title)
                    tile.extra?.put("tile_icon", R.drawable.ic_acoustic_lights)
                }

                "touch_sensitivity_tile" -> {
                    tile.extra?.put("tile_label", R.string.overlay_tut_touch_sensitivity)
                    tile.extra?.put("tile_icon", R.drawable.ic_touch_sensitivity)
                }

                "dark_aware_tile" -> {
                    tile.extra?.put("tile_label", R.string.overlay_tut_dark_aware)
                    tile.extra?.put("tile_icon", R.drawable.ic_dark_aware)
                }

                "wifi_latency_tile" -> {
                    tile.extra?.put("tile_label", R.string.pref_title_wifi_low_latency)
                    tile.extra?.put("tile_icon", R.drawable.ic_low_latency)
                }

                "virtual_button_tile" -> {
                    tile.extra?.put("tile_label", R.string.overlay_tut_vir_trigger)
                    tile.extra?.put("tile_icon", R.drawable.ic_lr_trigger)
                }
            }
        }
    }

    /**
     * Uses the Main dispatcher, so the callback runs on the main thread. The SupervisorJob keeps
     * one failed load from cancelling the scope for later loads.
     */
    private val scope =
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    @JvmField
    var loaded = false
    /**
     * Read by assignIndices: tiles with a span above 1 get span 2 when this is true and 3 when it
     * is false.
     */
    @JvmField
    var compact = true

    /**
     * Returns at once; the result arrives later through callback.onTilesLoaded.
     */
    fun loadProfile(
        profile: GameProfile,
        context: Context,
        callback: TileListCallback
    ) {
        scope.launch {
            loadProfileInternal(profile, context, callback)
        }
    }

    private suspend fun loadProfileInternal(
        profile: GameProfile,
        context: Context,
        callback: TileListCallback
    ) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "loadProfileInternal: profile: $profile")
        }
        val tiles = ArrayList<TileData>()
        // Each profile has its own file, and the same custom.json name is checked below for
        // existence in filesDir.
        val profileFile =
            when (profile) {
                GameProfile.PRO -> "pro.json"
                GameProfile.ESSENTIAL -> "essential.json"
                GameProfile.CUSTOM -> "custom.json"
            }

        // File reading runs on the IO dispatcher and execution resumes on Main afterward. The
        // result is treated as a list of TileData.
        val persistedTiles = withContext(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            LoadTilesAction(context, profileFile, this@TileDataManager, null).invokeSuspend(Unit) as List<TileData>
        }
        val appTiles = ArrayList(persistedTiles.toMutableList())
        // Holds the persisted ids, so a default tile is appended only when its id is absent.
        // Appended ids are added too, so a repeated default id is appended once.
        val existingIds = appTiles.map { it.id }.toMutableSet()
        if (profile != GameProfile.CUSTOM) {
            getTilesForProfile(profile).forEach { type ->
                tiles.add(createTile(type))
            }
        } else {
            // No saved custom layout yet: fall back to the pro tiles
            if (!File(context.filesDir, "custom.json").exists()) {
                getTilesForProfile(GameProfile.PRO).forEach { type ->
                    tiles.add(createTile(type))
                }
                // This fallback returns before any merge, so only PRO defaults are delivered,
                // whatever the persisted load returned.
                assignIndices(tiles)
                callback.onTilesLoaded(tiles)
                return
            }
        }
        // Append default tiles missing from the persisted list
        tiles.forEach { tile ->
            if (!existingIds.contains(tile.id)) {
                // New tiles start at the end before sorting: with three persisted tiles, the first
                // missing default gets position 3 and the next gets 4.
                tile.position = appTiles.size
                appTiles.add(tile)
                existingIds.add(tile.id)
            }
        }
        // A list of zero or one tile needs no sort.
        if (appTiles.size > 1) {
            appTiles.sortWith(TileOrderComparator<TileData>())
        }
        // Positions are rewritten to 0 through n-1 in sorted order, whatever the persisted values
        // were.
        assignIndices(appTiles)
        // Applied again to every tile, so persisted tiles also carry the current label and icon
        // ids.
        appTiles.forEach { tile ->
            applyTileDisplay(tile)
        }
        callback.onTilesLoaded(appTiles)
    }

    /**
     * Mutates the tiles in place. Example: with compact false, span-2 tiles at indexes 0 and 1 get
     * positions 0 and 1 and span 3, while a span-1 tile keeps span 1.
     */
    fun assignIndices(tiles: ArrayList<TileData>) {
        tiles.forEachIndexed { index, tile ->
            tile.position = index
            if (tile.spanSize > 1) {
                tile.spanSize =
                    if (compact) 2 else 3
            }
        }
    }
}
