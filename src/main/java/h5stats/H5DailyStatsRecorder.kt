package h5stats

import com.motorola.gamemode.common.DebugFlags

/**
 * Tag under which the H5 game daily usages are logged when they are recorded.
 */
object H5DailyStatsRecorder {
    @JvmField
    val TAG: String = DebugFlags.getLogTag()
}
