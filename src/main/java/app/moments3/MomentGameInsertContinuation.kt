/*
 * Sends incoming content values for supported game packages into the moments database and only
 * logs the rest. Supported values become an entity that is inserted on a separate coroutine.
 */
package app.moments3

import android.content.ContentValues
import android.util.Log
import app.moments3.MomentsDatabaseManager.Companion.TAG
import com.motorola.gamemode.common.DebugFlags
import kotlinx.coroutines.launch

internal suspend fun MomentsDatabaseManager.checkForGameAndInsertMoments(values: ContentValues) {
    val packageName = values.getAsString("pkgName")
    if (eventBus.isSupportedPackage(packageName)) {
        if (DebugFlags.DEBUG) Log.d(TAG, "Moments for games. Game mode is off. Insert into momentsDB")
        val entity: MomentsEntity = toMomentsEntity(values)
        // This is launched in scope, so the function returns before the insert finishes.
        scope.launch {
            insertMoment(entity)
        }
    } else {
        Log.d(TAG, "insert: ignore non-game moments to DB")
    }
}
