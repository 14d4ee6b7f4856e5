/*
 * Filters a nullable app list down to the package names of apps whose modes contain 1, then emits
 * that list into the LiveData scope.
 */
package features

import androidx.lifecycle.LiveDataScope
import app.database.AppEntity

suspend fun LiveDataScope<ArrayList<String>>.emitGameApps(it: List<AppEntity>?) {
    val gameList = ArrayList<String>()
    it?.let { apps ->
        if (apps.isNotEmpty()) {
            for (app in apps) {
                if (app.modes.contains(1)) {
                    gameList.add(app.packageName)
                }
            }
        }
    }
    // Null or empty input still emits an empty list.
    emit(gameList)
}
