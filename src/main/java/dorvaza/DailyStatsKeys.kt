package dorvaza

import com.motorola.gamemode.common.DebugFlags

/**
 * The keys a DorvaZa daily stats table must carry (written by GameStats.init), and the check that
 * every other key is a known statistic.
 */
object DailyStatsKeys {
    @JvmField
    val TAG: String = DebugFlags.getLogTag()

    @JvmField
    val REQUIRED_KEYS: List<String> = listOf("tag", "event", "version")

    /**
     * Throws IllegalArgumentException for a key that is neither required nor a known statistic.
     */
    @JvmStatic
    fun checkKey(key: String) {
        if (key !in REQUIRED_KEYS && StatKeys.getType(key) == null) {
            throw IllegalArgumentException("unknown key $key")
        }
    }
}
