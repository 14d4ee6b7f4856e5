/*
 * Brings a moment row in line with MediaStore after a media change. Type 16 deletes the row keyed
 * by the uri string. Type 8 does so only with full media permission: it reads is_trashed and
 * stores it, or deletes the row when the query finds nothing. Other types are ignored.
 */
package app.moments3

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import app.moments3.MomentsDatabaseManager.Companion.TAG
import com.motorola.gamemode.common.ViewUtils

/**
 * db updates
 */
internal suspend fun MomentsDatabaseManager.updateFromMediaStore(mediaType: Int, uri: Uri, context: Context) {
    if (mediaType == 16) {
        repository.momentsDao.deleteByPackage(uri.toString())
        Log.d(TAG, "Screenshot or screenRecord removed")
        return
    }
    if (mediaType != 8) {
        return
    }
    val permission: ViewUtils.PermissionLevel = ViewUtils.getMediaPermissionLevel(context)
    // The trash state is read from MediaStore only with FULL permission
    if (permission != ViewUtils.PermissionLevel.FULL) {
        return
    }

    val projection = arrayOf<String?>("is_trashed")
    var cursor: Cursor? = null
    try {
        cursor = context.contentResolver.query(uri, projection, null, null, null)
        if (cursor != null && cursor.moveToFirst()) {
            val isTrashed: String? = cursor.getString(cursor.getColumnIndex("is_trashed"))
            Log.d(TAG, "Update Screenshot " + uri + " trash value " + isTrashed)
            // Integer.valueOf throws on a null or non-numeric value, and the catch below then
            // prints it and leaves the row unchanged.
            repository.momentsDao.updateTrashTypeByUri(uri.toString(), Integer.valueOf(isTrashed).toInt())
        } else {
            // The item is no longer in MediaStore, so delete its entry.
            repository.momentsDao.deleteByPackage(uri.toString())
            Log.d(TAG, "cursor is null, Screenshot or screenRecord removed")
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    } finally {
        // Closing in finally releases the cursor even when the query or the parse throws.
        cursor?.close()
    }
}
