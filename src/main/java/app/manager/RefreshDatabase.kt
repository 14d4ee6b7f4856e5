/*
 * Runs the full rescan that downloadCategoryImages starts. It can first clear every table, then
 * stores the category result of each uncategorized launcher app. Next it deletes the rows of apps
 * with settings that are no longer installed in their profile, and reports rows added since the
 * start. It ends on the main thread: it clears the refreshing flag, arms a network retry when the
 * transport is down and moves the observers onto fresh LiveData. Without that reset, later
 * downloadCategoryImages calls would return at once.
 */
package app.manager

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import app.reflect.UserHandleAccess
import device.support.DebugFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Sources observed by the latest refresh; detached before new ones are attached.
private var gameModesSource: LiveData<*>? = null
private var imagesSource: LiveData<*>? = null

internal suspend fun AppsManagerImpl.refreshDatabase(removeApps: Boolean, categories: Set<Int>, category: Int) {
    if (removeApps) {
        appsDatabase.value.clearAllTables()
    }
    // Snapshot taken before the scan so rows added by it can be told apart afterwards.
    val apps = appsRepository.loadAppInfos()
    modeFlow.collect { mode ->
        val b = categories.contains(5) || categories.contains(mode.category)
        saveAppInfoDB(mode, b)
    }
    for (packageName in appsRepository.loadAppsWithSettings()) {
        try {
            // A missing handle throws here and is caught below, like any other failure.
            val userHandle = UserHandleAccess.of(packageName.userId)!!
            if (!isInstalled(packageName.packageName, userHandle)) {
                iconFile(packageName.packageName).delete()
                val appsDAO = appsRepository.appsDAO
                appsDAO.deleteMode(packageName.packageName, packageName.userId)
                appsDAO.deleteAppInfo(packageName.packageName, packageName.userId)
                appsDAO.deleteGameMode(packageName.packageName)
                appsDAO.deleteImage(packageName.packageName)
                if (DebugFlags.loggingEnabled) {
                    Log.d(AppsManagerImpl.TAG, "refreshDatabase: removed ${packageName.packageName}")
                }
            }
        } catch (throwable: Exception) {
            // A failure for one package is logged and the loop continues with the next.
            Log.e(AppsManagerImpl.TAG, "refreshDatabase: ${packageName.packageName} ${throwable.cause}")
        }
    }
    // When the snapshot was empty, as after clearing all tables, no added apps are reported.
    if (!apps.isNullOrEmpty()) {
        val added = appsRepository.loadAppInfos()?.filter { candidate ->
            apps.none { it.packageName == candidate.packageName && it.userId == candidate.userId }
        }
        if (DebugFlags.loggingEnabled) {
            Log.d(AppsManagerImpl.TAG, "added apps : $added")
        }
        added?.forEach {
            onPackageAddedCallback?.invoke(it, true)
        }
    }
    // Launched as its own job on the IO scope and not awaited.
    scope.launch { overrideGameModeEntities() }
    withContext(Dispatchers.Main) {
        refreshing = false
        refreshStateFlow.value = false
        if (!networkMonitor.isTransportAvailable(AppsManagerImpl.NETWORK_ID)) {
            networkMonitor.registerCallback(AppsManagerImpl.NETWORK_ID)
            networkMonitor.availableCallback = CategoryRefreshLambda(this@refreshDatabase, categories, category)
        }

        if (DebugFlags.loggingEnabled) {
            Log.d(AppsManagerImpl.TAG, "refreshDatabase: app scan completed")
        }

        // Detaching first keeps a single observer per source across repeated refreshes;
        // observeForever has to be called on the main thread.
        gameModesSource?.removeObserver(gameModeObserver)
        imagesSource?.removeObserver(imageObserver)
        gameModesSource = appsRepository.appsDAO.getAllGameModes().distinctUntilChanged().also { it.observeForever(gameModeObserver) }
        imagesSource = appsRepository.appsDAO.getAllImages().distinctUntilChanged().also { it.observeForever(imageObserver) }
    }
}
