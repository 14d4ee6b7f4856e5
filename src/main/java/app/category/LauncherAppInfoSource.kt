/*
 * Looks up an installed package's manifest category for a given user through LauncherApps and maps
 * it onto the app's own category numbers. Every result carries the icon string "retry", so the
 * icon is fetched later.
 */
package app.category

import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.util.Log
import app.reflect.UserHandleAccess
import device.support.DebugFlags

class LauncherAppInfoSource(context: Context) : CategoryProvider() {
    companion object {
        val TAG = DebugFlags.callerTag()
    }

    private val launcherApps = context.applicationContext
        .getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps

    override suspend fun getCategory(appName: String, userId: Int): CategoryResult {
        return try {
            val manifestCategory = launcherApps.getApplicationInfo(
                appName, 0, UserHandleAccess.of(userId)).category;
            if (DebugFlags.loggingEnabled) {
                Log.d(TAG, "Package name: $appName ," +
                        "Manifest category: $manifestCategory")
            }
            // Manifest category 0 becomes 1. Any other value becomes 4, which sends
            // AppInfoProvider on to the web source.
            if (manifestCategory == 0) {
                CategoryResult(userId, 1, appName, "retry")
            } else {
                CategoryResult(userId, 4, appName, "retry")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            if (DebugFlags.loggingEnabled) {
            Log.e(TAG, "getCategory: " + e.localizedMessage)}
            // A package unknown for that user yields 0, and AppInfoProvider keeps that as the
            // final category.
            CategoryResult(userId, 0, appName, "retry")
        }
    }

}
