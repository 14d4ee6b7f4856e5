/*
 * Receives package broadcasts and turns added and removed actions into GameListUpdater calls,
 * using the package name taken from the intent's data URI. A removal also asks the updater to
 * refresh the free-form apps after the game list has changed. The updater comes from field
 * injection, so it has to be injected before any broadcast arrives.
 */
package com.motorola.gamemode.actvitydetection.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.motorola.gamemode.actvitydetection.GameListUpdater
import com.motorola.gamemode.common.Logger
import com.motorola.gamemode.common.Logger.Companion.DEBUG
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PackageUpdateReceiver @Inject constructor() : BroadcastReceiver() {

    @Inject
    lateinit var mGameListUpdater: GameListUpdater

    companion object {
        private val TAG = Logger.getTag()
    }

    override fun onReceive(context: Context?, intent: Intent?) {

        if (DEBUG) {
            Log.d(TAG, "onReceive ")
        }

        // A null intent is ignored.
        if (intent != null) {
            val action = intent.action
            // This is an empty string when the intent carries no data.
            val packageName = getPackageName(intent.data)

            if (DEBUG) {
                Log.d(TAG, "onReceive action - $action , packageName = $packageName")
            }

            if (action == Intent.ACTION_PACKAGE_ADDED) {
                if (DEBUG) {
                    Log.d(TAG, "packageAdded ")
                }
                mGameListUpdater.modifyGameList(packageName, true)
            }
            // Checked on its own, since an action can match only one of the two.
            if (action == Intent.ACTION_PACKAGE_REMOVED) {
                if (DEBUG) {
                    Log.d(TAG, "packageRemoved ")
                }
                mGameListUpdater.modifyGameList(packageName, false)
                mGameListUpdater.updateFreeFormApps()
            }
        }
    }


    private fun getPackageName(data: Uri?): String {
        if (DEBUG) {
            val message = "getPackageName - data = ["+ data+ "]"
        }
        // For a URI such as package:com.example.game, the scheme-specific part is
        // com.example.game; a null URI gives "".
        return data?.schemeSpecificPart ?: ""
    }

}
