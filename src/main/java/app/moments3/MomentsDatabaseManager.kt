package app.moments3

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.util.Log
import app.firstlaunch.GameModePrefs
import app.gamemode.AppListProvider
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.moments.database.MomentsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Keeps the moments database in step with the captures: the screenshot and screen-record
 * observers report changed media here, MomentsProvider hands over the moments other programs
 * insert, and every stored moment's game gets a game_detail_table row with its name and image URL.
 * Database work runs in [scope], off the main thread.
 */
class MomentsDatabaseManager(
    val repository: MomentsRepository,
    val preferences: GameModePrefs,
    val eventBus: AppListProvider,
    val context: Context,
) {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * A MediaStore change reported by an observer; [mediaType] is the observer's change flag
     * (8 update, 16 delete).
     */
    fun recordMoment(context: Context, uri: Uri, mediaType: Int) {
        scope.launch {
            updateFromMediaStore(mediaType, uri, context)
        }
    }

    /**
     * A moments_table row from the values MomentsProvider receives. Only uri and pkgName must be
     * present; the rest falls back to a new, untrashed capture taken in game time.
     */
    fun toMomentsEntity(values: ContentValues): MomentsEntity {
        return MomentsEntity(
            values.getAsString("uri"),
            values.getAsString("pkgName"),
            values.getAsLong("timestamp") ?: System.currentTimeMillis(),
            values.getAsInteger("media_type") ?: 0,
            values.getAsInteger("trash_type") ?: 0,
            values.getAsBoolean("is_game_time_on") ?: true,
            values.getAsLong("sr_duration") ?: 0L,
        )
    }

    /**
     * Run once, on the first Game Center start after the database moved to version 5: the game
     * detail rows that migration seeded from moments_table have no image URL yet, so every row's
     * URL is looked up again.
     */
    fun migrate() {
        scope.launch {
            syncAndUpdateGameUrl()
        }
    }

    /**
     * Makes sure the package has a game detail row, and refreshes the image URL of one it has.
     */
    suspend fun syncGameUrlForPackage(packageName: String) {
        val detail = repository.gameDetailDao.getDetailByPackage(packageName)
        if (detail == null) {
            insertGamePackageDetail(this, packageName)
        } else {
            repository.synImageURL(detail, eventBus)
        }
    }

    companion object {
        @JvmField
        val TAG: String = DebugFlags.LogTags.getLogTag()

        /**
         * Adds the game detail row of a package that has none: its label and its image URL (empty
         * when none is known yet; syncGameUrlForPackage fills it later).
         */
        @JvmStatic
        suspend fun insertGamePackageDetail(owner: MomentsDatabaseManager, packageName: String?) {
            if (packageName == null) return
            if (owner.repository.gameDetailDao.getDetailByPackage(packageName) != null) return
            val imageUrl = owner.repository.getImageUrl(packageName, owner.eventBus) ?: ""
            if (DebugFlags.DEBUG) Log.d(TAG, "insertGamePackageDetail $packageName")
            owner.repository.gameDetailDao.insertDetail(
                GameDetailEntity(packageName, owner.eventBus.getAppName(packageName) ?: packageName, imageUrl)
            )
        }
    }
}
