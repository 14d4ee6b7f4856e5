package dorvaza

import com.motorola.gamemode.common.DebugFlags

/**
 * Tag under which the daily usages are logged when they are recorded.
 */
object StatsUtils {
    @JvmField
    val TAG: String = DebugFlags.getLogTag()
}
