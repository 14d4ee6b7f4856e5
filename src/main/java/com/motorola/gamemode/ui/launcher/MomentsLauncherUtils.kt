/*
 * Helpers for the moments gallery and the game center launcher. They size moment tiles from the
 * available width and a game's declared orientation, and build share chooser intents. They also
 * switch launcher activity components on or off and gate features on the build variant and an
 * enterprise setting. The last helper turns a list of moments into a flat list of day headers,
 * each followed by that day's media items. The helpers keep no state between calls;
 * calculateTileSize also sets the placeholder drawable on the adapter it receives, so the tile
 * shape and the placeholder always match.
 */
package com.motorola.gamemode.ui.launcher

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Parcelable
import android.util.Log
import com.motorola.android.provider.MotorolaSettings
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.ViewUtils
import com.motorola.gamemode.ui.PreferenceSettingsActivity
import app.gamemode.system.BuildFlags
import momentlist.MomentDataListItem
import app.moments3.MomentsEntity
import app.adapter.MomentsAdapter
import java.util.Calendar

object MomentsLauncherUtils {

    /**
     * Exposed as a static field so Java callers can read it; createShareIntent tags its debug logs
     * with it.
     */
    @JvmField
    val TAG: String = DebugFlags.LogTags.getLogTag()

    /**
     * Returns (width, height) in pixels for one tile. The width divides what is left of
     * availableWidth after a 3dp padding on both sides of every column and a 16dp margin on both
     * sides of the grid. columnsCount must be nonzero, or the integer division throws. Example: if
     * those dimensions resolve to 9px and 48px, 3 columns in 1080px give (1080 − 54 − 96) / 3 =
     * 310.
     */
    fun calculateTileSize(
        context: Context,
        availableWidth: Int,
        columnsCount: Int,
        orientation: ViewUtils.TileOrientation?,
        myMomentsAdapter: MomentsAdapter,
        launchFromGame: Int
    ): Pair<Int, Int> {
        val tileWidth = (availableWidth - (context.resources.getDimensionPixelSize(R.dimen.padding_3dp) * 2 * columnsCount) -
                2 * context.resources.getDimensionPixelSize(R.dimen.margin_16dp)) / columnsCount
        var tileHeight = tileWidth
        // A null orientation keeps the tile square and uses the square placeholder. Portrait and
        // landscape instead scale the height by a height/width pair of dimension resources.
        when (orientation) {
            ViewUtils.TileOrientation.PORTRAIT -> {
                val drawId = R.drawable.ic_moments_ph_port
                myMomentsAdapter.setPlaceholder(drawId)
                var ratioH = R.dimen.moments_tile_height_port
                var ratioW = R.dimen.moments_tile_width_port
                // Only launchFromGame == 2 selects the ov_ dimension pair; every other value uses
                // the regular pair. The landscape branch follows the same rule.
                if (launchFromGame == 2) {
                    ratioH = R.dimen.ov_moments_tile_height_port
                    ratioW = R.dimen.ov_moments_tile_width_port
                }
                val height = context.resources.getDimensionPixelSize(ratioH)
                val width = context.resources.getDimensionPixelSize(ratioW)
                // The height follows the resources' aspect ratio and is truncated. For example, a
                // 310px tile with a 90×160 pair gives 310 / 90 × 160 ≈ 551.1, so 551.
                val p10 = (tileWidth.toFloat() / width * height.toFloat()).toInt()
                tileHeight = p10
            }
            ViewUtils.TileOrientation.LANDSCAPE -> {
                val drawId = R.drawable.ic_moments_ph_land
                myMomentsAdapter.setPlaceholder(drawId)
                var ratioH = R.dimen.moments_tile_height_land
                var ratioW = R.dimen.moments_tile_width_land
                if (launchFromGame == 2) {
                    ratioH = R.dimen.ov_moments_tile_height_land
                    ratioW = R.dimen.ov_moments_tile_width_land
                }
                val height = context.resources.getDimensionPixelSize(ratioH)
                val width = context.resources.getDimensionPixelSize(ratioW)
                val p10 = (tileWidth.toFloat() / width * height.toFloat()).toInt()
                tileHeight = p10
            }
            else -> {
                myMomentsAdapter.setPlaceholder(R.drawable.ic_moments_ph_sq)
            }
        }
        return Pair(tileWidth, tileHeight)
    }

    /**
     * Orientation a game asks for, read from the screenOrientation its launcher activity declares;
     * null when it declares none or the package has no launcher activity.
     */
    @JvmStatic
    fun getTileOrientation(packageName: String, context: Context): ViewUtils.TileOrientation? {
        val launchIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName)
        // Only the first launcher activity returned is checked, so a package with several takes
        // its orientation from that one.
        val activityInfo = context.packageManager.queryIntentActivities(launchIntent, 0)
            .firstOrNull()?.activityInfo ?: return null
        return when (activityInfo.screenOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE -> ViewUtils.TileOrientation.LANDSCAPE
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT -> ViewUtils.TileOrientation.PORTRAIT
            else -> null
        }
    }

    @JvmStatic
    fun createShareIntent(mimetype: String, imageUri: ArrayList<Uri>): Intent {
        val shareIntent = Intent()
        // Exactly one Uri goes out as a single stream extra with ACTION_SEND. Any other size,
        // including an empty list, uses ACTION_SEND_MULTIPLE with the whole list.
        if (imageUri.size == 1) {
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "One item is shared with ACTION_SEND and type $mimetype")
            }
            shareIntent.setAction("android.intent.action.SEND")
            shareIntent.putExtra("android.intent.extra.STREAM", imageUri[0] as Parcelable)
        } else {
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "Multiple items are shared with ACTION_SEND_MULTIPLE and type $mimetype")
            }
            shareIntent.setAction("android.intent.action.SEND_MULTIPLE")
            shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", imageUri)
        }
        shareIntent.setType(mimetype)
        // The chooser has no title. FLAG_ACTIVITY_NEW_TASK lets callers start it from a context
        // that is not an activity.
        val chooserIntent = Intent.createChooser(shareIntent, null as CharSequence?)
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return chooserIntent
    }

    object ComponentStateHelper {
        // Enables the launcher activity of the current variant and disables the other one;
        // when enable is false both activities are disabled.
        @JvmStatic
        fun updateGameCenterComponents(context: Context, enable: Boolean) {
            // isPrc decides which class name counts as specific (kept enabled) and which as
            // generic (always disabled).
            val isPrcVariant = BuildFlags.isPrc
            val genericComponent = if (isPrcVariant) {
                ComponentName(
                    context,
                    "com.motorola.gamemode.ui.launcher.main.GameCenterActivity"
                )
            } else {
                ComponentName(
                    context,
                    "com.motorola.gamemode.ui.launcher.main.PRCGameCenterActivity"
                )
            }
            val specificComponent = if (isPrcVariant) {
                ComponentName(
                    context,
                    "com.motorola.gamemode.ui.launcher.main.PRCGameCenterActivity"
                )
            } else {
                ComponentName(
                    context,
                    "com.motorola.gamemode.ui.launcher.main.GameCenterActivity"
                )
            }

            // When enabling, the specific activity is switched on before the generic one is
            // switched off. The two are therefore never both disabled during the switch.
            val disableList = if (enable) {
                ViewUtils.setComponentsEnabled(context, listOf(specificComponent), true)
                listOf(genericComponent)
            } else {
                listOf(specificComponent, genericComponent)
            }

            ViewUtils.setComponentsEnabled(context, disableList, false)
        }
    }

    /**
     * PRC builds return false without reading any setting. Otherwise only a global
     * enterprise_edition value of exactly 1 returns false. An absent setting reads as -1 and, like
     * 0 or any other value, returns true.
     */
    @JvmStatic
    fun isNotEnterpriseEdition(context: Context): Boolean {
        var ret = true
        val isPrc = BuildFlags.isPrc
        if (isPrc) {
            return false
        } else {
            val isEnterpriseEditionMode = MotorolaSettings.Global.getInt(
                context.contentResolver,
                "enterprise_edition",
                -1
            )

            if (DebugFlags.DEBUG) {
                Log.d(
                    ViewUtils.TAG,
                    "is Enterprise Edition: $isEnterpriseEditionMode"
                )
            }

            if (isEnterpriseEditionMode == 1) {
                ret = false
            }

            return ret
        }
    }

    /**
     * Whether the H5 game daily stats may be sent. H5 games come from the Explore catalog, which
     * only builds that are neither PRC nor enterprise edition show, so the same check applies.
     */
    @JvmStatic
    fun isInstrumentationAllowed(context: Context): Boolean {
        return isNotEnterpriseEdition(context)
    }

    /**
     * True for empty or whitespace-only text and for the literal marker "retry". Any other string
     * passes, even one that is not a well-formed URL.
     */
    fun isInvalidUrl(url: String): Boolean {
        return url.isEmpty() || url.isBlank() || url == "retry"
    }

    @JvmStatic
    fun openInternalSettings(context: Context) {
        val intent = Intent(context, PreferenceSettingsActivity::class.java)
        intent.putExtra("internal_settings_launch", true)
        context.startActivity(intent)
    }

    /**
     * Groups moments into calendar days by truncating each timestamp to midnight in the device's
     * default time zone. The list must not be empty, since its first element seeds the first
     * header. Grouping follows list order: a header is added whenever a moment's day differs from
     * the previous one, so an unsorted list gives a repeated day a second header. Example: A
     * 10:00, A 08:00, B 20:00 gives DateItem(A, 2), two MediaItems with index 0, DateItem(B, 1)
     * and a MediaItem with index 3.
     */
    @JvmStatic
    fun buildMomentDateList(myMomentsList: List<MomentsEntity>): ArrayList<MomentDataListItem> {
        val dateList = arrayListOf<MomentDataListItem>()
        var currentDate =
            Calendar.getInstance().run {
                timeInMillis = myMomentsList[0].timestamp
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                timeInMillis
            }

        // index always points at the current day's header. Each MediaItem stores it, and that
        // header's count is filled in when the day changes and once more after the loop.
        var index = 0
        dateList.add(MomentDataListItem.DateItem(0, currentDate))
        var count = 0
        myMomentsList.forEach { moment ->
            val newDate =
                Calendar.getInstance().run {
                    timeInMillis = moment.timestamp
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                    timeInMillis
                }
            // On a day change, the old header first gets its final count. Then index takes the
            // list size before the append, which is the new header's position.
            if (newDate != currentDate) {
                (dateList[index] as MomentDataListItem.DateItem).count = count
                index = dateList.size
                dateList.add(MomentDataListItem.DateItem(0, newDate))
                currentDate = newDate
                count = 0
            }
            count++
            dateList.add(
                MomentDataListItem.MediaItem(
                    moment.uri,
                    moment.timestamp,
                    moment.mediaType,
                    moment.trashType,
                    index,
                    moment.srDuration
                )
            )
        }

        (dateList[index] as MomentDataListItem.DateItem).count = count
        return dateList
    }
}
