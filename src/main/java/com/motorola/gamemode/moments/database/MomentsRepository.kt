/*
 * Keeps the moments and game-detail tables in step with MediaStore and the apps database.
 * syncWithMediaStore is the main path: it gathers moment entries for one package or for all, reads
 * each entry's is_trashed flag, and sorts the entries into delete, untrash and trash lists. It
 * applies those lists in chunks of 900 through syncInBatches and updateItemListTrashValue, then
 * prunes game details that have no moments left. Separate syncs fill in missing game images from
 * stored app icons and copy recording durations for URIs that the DAO flags.
 */
package com.motorola.gamemode.moments.database

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import app.gamemode.AppListProvider
import app.moments3.GameDetailDao
import app.moments3.GameDetailEntity
import app.moments3.MomentsDao
import app.moments3.MomentsEntity
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.ViewUtils
import com.motorola.gamemode.ui.launcher.MomentsLauncherUtils
import com.motorola.moto_features_library.app.database.AppsDatabase

/**
 * Holds no state besides the two DAOs, which callers share. Every database step is a suspend call.
 */
class MomentsRepository(
    val momentsDAO: MomentsDao,
    @JvmField val gameDetailDao: GameDetailDao
) {

    // The DAO under the name the providers, view models and stats read it by.
    @JvmField
    val momentsDao: MomentsDao = momentsDAO

    /**
     * Example: 2000 URIs are deleted as [0,900), [900,1800) and [1800,2000). An empty list makes
     * no DAO call.
     */
    suspend fun syncInBatches(list: ArrayList<String>) {
        // Delete in chunks of at most 900 items
        var start = 0
        while (start < list.size) {
            val end = minOf(list.size, start + 900)
            momentsDAO.deleteListOfItems(list.subList(start, end))
            start = end
        }
    }

    /**
     * Returns null both when the apps database has no row for the package and when the stored icon
     * URL is invalid.
     */
    suspend fun getImageUrl(packageName: String, appListProvider: AppListProvider): String? {
        val entity = AppsDatabase.getInstance(appListProvider.context).dao
            .findImage(packageName)
        // The stored app icon URL is used when valid; otherwise there is none yet.
        if (entity != null && !MomentsLauncherUtils.isInvalidUrl(entity.iconURL)) {
            return entity.iconURL
        }
        return null
    }

    suspend fun synImageURL(gameDetail: GameDetailEntity, appListProvider: AppListProvider) {
        // A detail that already has a valid image URL is left alone, so existing images are never
        // overwritten.
        if (!MomentsLauncherUtils.isInvalidUrl(gameDetail.imageUrl)) {
            return
        }

        val newImageUrl = getImageUrl(gameDetail.packageName, appListProvider)
        if (newImageUrl != null && !MomentsLauncherUtils.isInvalidUrl(newImageUrl)) {
            // Mutates the passed entity before persisting it, so the caller's object also carries
            // the new URL.
            gameDetail.imageUrl = newImageUrl
            gameDetailDao.updateDetail(gameDetail)
        }
    }

    suspend fun syncAndRemoveMomentsPackageFromGameDetail() {
        var packageToDelete = ArrayList<String>()
        // A null result from getDetails skips pruning entirely. The collected names are deleted in
        // one call, not in chunks.
        gameDetailDao.getDetails()?.let { details ->
            for (detail in details) {
                momentsDAO.getEntriesByPackage(detail.packageName).let {
                    if (it.isNullOrEmpty()) {
                        //shouldn't be present in the list
                        packageToDelete.add(detail.packageName)
                    }
                }
            }
            if (packageToDelete.isNotEmpty()) {
                gameDetailDao.deleteByPackageNames(packageToDelete)
            }
        }
    }

    suspend fun syncSRDuration(context: Context, pkgName: String?) {
        momentsDAO.updateGameTimeFlag(pkgName)?.let {
            // This return exits syncSRDuration itself, not only the let block. Each flagged URI
            // then gets its duration read from MediaStore.
            if(it.isEmpty()) return
            it.forEach { mUri ->
                if (DebugFlags.DEBUG) {
                    Log.d(TAG, "syncSRDuration for uri $mUri")
                }
                updateRecordingDuration(context,mUri)
            }
        }
    }

    suspend fun syncWithMediaStore(context: Context, packageName: String?) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "Sync with mediastore")
        }

        // In any mode other than FULL, nothing is synced or pruned.
        if (ViewUtils.getMode(context) != ViewUtils.Mode.FULL)
            return

        val momentsList = mutableListOf<MomentsEntity>()
        if (packageName != null) {
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "Sync with mediastore for $packageName")
            }

            momentsDAO.getEntriesByPackage(packageName)?.let {
                momentsList.addAll(it)
            }
        } else {
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "Sync with mediastore for all packages")
            }
            Log.d(TAG, "getAllMomentsAsList: ")

            // With no package given, the list returned by upsertEntries is the source for all
            // packages.
            momentsDAO.upsertEntries()?.let {
                momentsList.addAll(it)
            }
        }

        if (momentsList.size <= 0)
            return

        val screenshotList = ArrayList<String>()
        val screenRecordList = ArrayList<String>()
        val deleteList = ArrayList<String>()

        for (entry in momentsList) {

            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(
                    Uri.parse(entry.uri),
                    arrayOf("is_trashed"),
                    null,
                    null,
                    null
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // If the query throws, the entry is skipped and kept, not deleted.
                continue
            }

            try {
                // A null cursor or an empty result means the media is gone, so the entry is queued
                // for deletion.
                if (null != cursor && cursor.moveToFirst()) {
                    val isTrashedInMediaStore =
                        cursor.getString(cursor.getColumnIndex("is_trashed"))

                    // Example: stored trashType 0 and is_trashed "1" means the URI is set to 1.
                    // Any non-zero value maps to 1. A non-numeric value throws, and the catch
                    // below skips that entry.
                    if (entry.trashType != isTrashedInMediaStore.toInt()) {
                        if (isTrashedInMediaStore.toInt() != 0) {
                            screenRecordList.add(entry.uri)
                        } else {
                            screenshotList.add(entry.uri)

                        }
                    }
                } else {
                    deleteList.add(entry.uri)
                    Log.d(TAG, "cursor is null, Screenshot or screenRecord removed")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        }

        // Deletions run before pruning, so a package whose last moment was removed here also loses
        // its game detail below.
        if (deleteList.size > 0) {
            syncInBatches(deleteList)
        }

        if (screenshotList.size > 0) {
            updateItemListTrashValue(screenshotList, 0)
        }

        if (screenRecordList.size > 0) {
            updateItemListTrashValue(screenRecordList, 1)
        }

        /* This is a good opportunity to clean up database */
        syncAndRemoveMomentsPackageFromGameDetail()
    }

    /**
     * Uses the same chunking as syncInBatches. Every URI in mList gets the same trashType value.
     */
    suspend fun updateItemListTrashValue(mList: List<String>, inputValue: Int) {
        // Update in chunks of at most 900 items
        var start = 0
        while (start < mList.size) {
            val end = minOf(mList.size, start + 900)
            momentsDAO.updateTrashTypes(mList.subList(start, end), inputValue)
            start = end
        }
    }

    suspend fun updateRecordingDuration(context: Context, uri: String) {
        var durationCursor: Cursor? = null
        try {
            durationCursor = context.contentResolver.query(
                Uri.parse(uri),
                arrayOf(MediaStore.Video.VideoColumns.DURATION),
                null,
                null,
                null
            )

            // With no cursor or no row, the stored duration stays as it was. Any exception is
            // printed and swallowed, so callers never see a failure.
            if (null != durationCursor) {
                if (durationCursor.moveToFirst()) {
                    val recordingDuration = durationCursor.getLong(
                        durationCursor.getColumnIndex(
                            MediaStore.Video.VideoColumns.DURATION
                        )
                    )
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "Update ScreenRecording duration $recordingDuration")
                    }
                    momentsDAO.updateSrDuration(uri, recordingDuration)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            durationCursor?.close()
        }
    }


    companion object {
        /**
         * Exposed as a static field so Java callers can read it as MomentsRepository.TAG.
         */
        @JvmField
        val TAG: String = DebugFlags.LogTags.getLogTag()
    }
}
