package app.stats

import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.instrumentation.h5gamedailystats.AttributeType

/**
 * The H5 game daily statistics: the key each is stored and checked in under, its type, the most a
 * counter may reach, whether a check-in must carry it, and whether it survives the daily reset.
 * H5GameStats handles ordinal 9 (notification counts as "id|shown|clicked") and ordinals 10 to 12
 * (how often each position occurs) as lists, so those entries keep their places.
 */
enum class StatsAttribute(
    @get:JvmName("keyName") val key: String,
    private val attributeType: AttributeType,
    private val maxValue: Int = Int.MAX_VALUE,
    val isRequired: Boolean = false,
    val isPersistent: Boolean = false
) {
    VERSION("app_version", AttributeType.STRING, isRequired = true, isPersistent = true),
    NOT_ENTERPRISE("not_enterprise", AttributeType.BOOLEAN, isRequired = true, isPersistent = true),
    CHECKIN_TIME("games_played", AttributeType.STRING),
    LAUNCH_COUNT("launch_count", AttributeType.COUNTER),
    MY_GAMES_OPENED("my_games_opened", AttributeType.COUNTER),
    SUGGESTED_GAME_LAUNCH("suggested_game_launch", AttributeType.COUNTER),
    TOOLKIT_OPENED("toolkit_opened", AttributeType.COUNTER),
    TOOLKIT_MOVED("toolkit_moved", AttributeType.COUNTER),
    H5_GAMES_LAUNCH("h5_games_launch", AttributeType.COUNTER),
    // Ordinal 9: per notification id (1 play game, 2 recommendation) how often it was shown and
    // clicked.
    PLAY_GAME_NOTIFICATION("notifications", AttributeType.STRING),
    SUGGESTED_GAME_POSITION("suggested_game_position", AttributeType.STRING),
    LAUNCH_POSITION("launch_position", AttributeType.STRING),
    ITEM_POSITION("item_position", AttributeType.STRING),
    SHARE_GAME("share_game", AttributeType.COUNTER);

    fun getKey(): String = key

    fun getType(): AttributeType = attributeType

    fun getMax(): Int = maxValue

    companion object {
        @JvmField
        val TAG: String = DebugFlags.LogTags.getLogTag()

        // The other notifications count in the same list, told apart by their id.
        @JvmField
        val RECOMMENDED_GAME = PLAY_GAME_NOTIFICATION

        @JvmField
        val GAME_CENTER_CLICKED = PLAY_GAME_NOTIFICATION

        @JvmField
        val RECOMMENDATION_CLICK = PLAY_GAME_NOTIFICATION

        /** The keys of one type; PERSIST gives the keys that survive the daily reset. */
        fun getKeysForType(type: AttributeType): List<String> = values().filter {
            if (type == AttributeType.PERSIST) it.isPersistent else it.attributeType == type
        }.map { it.key }
    }
}
