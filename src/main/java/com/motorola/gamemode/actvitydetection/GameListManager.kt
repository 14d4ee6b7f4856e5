/*
 * Thin singleton front over GameListUpdater: queries and edits of the game list are passed
 * straight through, with debug logging. Its own work is in initGameList, which registers a
 * receiver for package add and remove broadcasts and then has the updater build the list. Callers
 * such as activity detection call initGameList before relying on isAGame or the LiveData lists.
 */
package com.motorola.gamemode.actvitydetection

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.actvitydetection.database.GameEntity
import com.motorola.gamemode.actvitydetection.receiver.PackageUpdateReceiver
import com.motorola.gamemode.common.Logger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GameListManager @Inject constructor(
        private val mContext: Context
) {
    @Inject
    lateinit var mGameListUpdater: GameListUpdater

    @Inject
    lateinit var mGMPreferenceManager: GMPreferenceManager

    @Inject
    lateinit var mPkgUpdateReceiver: PackageUpdateReceiver

    /**
     * Registering first means package add or remove broadcasts that arrive while the list is being
     * built still reach the receiver.
     */
    fun initGameList() {
        if (Logger.DEBUG) {
            Log.d(TAG, "initGameList")
        }

        registerPackageReceiver()
        // create game list
        createGameList()
    }

    /**
     * Returns the updater's LiveData unchanged, so observers see updater-side changes without
     * asking again.
     */
    fun getEnabledApps(): LiveData<List<GameEntity>> {
        if (Logger.DEBUG) {
            Log.d(TAG, "getEnabledApps")
        }
        return mGameListUpdater.getEnabledApps()
    }

    fun getAllApps(): LiveData<List<GameEntity>> {
        if (Logger.DEBUG) {
            Log.d(TAG, "getAllApps")
        }
        return mGameListUpdater.getAllApps()
    }

    fun removeGameApp(pkg: String) {
        if (Logger.DEBUG) {
            Log.d(TAG, "removeGameApp")
        }
        mGameListUpdater.removeGameApp(pkg)
    }

    fun addSupportedPackage(pkg: String) {
        if (Logger.DEBUG) {
            Log.d(TAG, "addSupportedPackage $pkg")
        }
        mGameListUpdater.addSupportedPackage(pkg)
    }

    fun getScanLiveStatus(): MutableLiveData<Boolean> {
        if (Logger.DEBUG) {
            Log.d(TAG, "getScanLiveStatus")
        }
        return mGameListUpdater.getScanLiveStatus()
    }

    private fun createGameList() {
        if (Logger.DEBUG) {
            Log.d(TAG, "createGameList")
        }
        mGameListUpdater.createGameList()
    }

    /**
     * Answers only from the user's game list held by the updater, not from all installed apps.
     */
    fun isAGame(packageName: String): Boolean {
        if (Logger.DEBUG) {
            Log.d(TAG, "isAGame $packageName ?")
        }
        return mGameListUpdater.isInUserGameList(packageName)
    }

    /**
     * May return null, while getAppIcon below always returns a non-null Drawable.
     */
    fun getAppName(packageName: String): String? {
        return mGameListUpdater.getAppName(packageName)
    }

    fun getAppIcon(packageName: String): Drawable {
        return mGameListUpdater.getAppIcon(packageName)
    }

    fun isPackageAvailable(packageName: String) : Boolean {
        return mGameListUpdater.isPackageAvailable(packageName)
    }

    private fun registerPackageReceiver() {
        if (Logger.DEBUG) {
            Log.d(TAG, "registerPackageReceiver")
        }
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        // Package broadcasts carry a package: data URI, and a filter without a matching data
        // scheme would match none of them.
        filter.addDataScheme("package")

        mContext.registerReceiver(mPkgUpdateReceiver, filter);
    }

    companion object {
        private val TAG = Logger.getTag()
    }
}
