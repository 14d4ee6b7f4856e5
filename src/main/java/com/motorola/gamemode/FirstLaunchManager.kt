/*
 * Runs the first-launch flow: after a one-second delay it opens FirstLaunchActivity, and it sends
 * start or stop actions to OverlayService as foreground-service intents. closeOverlay clears the
 * shared launched flag, records in preferences that first launch is done, then asks the service to
 * stop the tutorial tool.
 */
package com.motorola.gamemode

import android.content.Context
import android.content.Intent
import android.util.Log
import com.motorola.gamemode.common.Logger
import com.motorola.gamemode.overlay.OverlayService
import com.motorola.gamemode.ui.FirstLaunchActivity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Singleton
class FirstLaunchManager @Inject constructor(
    val context: Context
) {
    /**
     * Delay in milliseconds before FirstLaunchActivity is started.
     */
    val mPreLaunchDelay = 1000L
    /**
     * One Intent is shared by both service calls, and each call overwrites its action before
     * sending it.
     */
    private val serviceIntent: Intent by lazy {
        Intent(context, OverlayService::class.java)
    }

    companion object {
        val TAG = Logger.getTag()
        /**
         * Lives in the companion object, so every instance shares this flag.
         */
        private var mIsLaunched = false
    }

    /**
     * Field-injected, so it must be set before closeOverlay runs.
     */
    @Inject lateinit var mGMPreferenceManager : GMPreferenceManager

    /**
     * Set once the first of the older first-launch pages (ui/ValuePropFirstFragment) is shown.
     */
    var firstPageShown = false


    fun showFirstLaunchOverlay(){
        val job = Job()
        // Waits on the IO dispatcher, then switches to Main to start the activity.
        CoroutineScope(Dispatchers.IO + job).launch {
            delay(mPreLaunchDelay)
            withContext(Dispatchers.Main) {    
                if (Logger.DEBUG) Log.d(TAG, "showFirstLaunchOverlay")
                val intent =  Intent(context, FirstLaunchActivity::class.java).apply {
                    // Starting an activity from a non-Activity context needs NEW_TASK, and
                    // NO_ANIMATION skips the transition.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                }
                context.startActivity(intent)
            }
        }
    }

    fun closeOverlay(){
        setIsOverlayLaunched(false)
        setFirstLaunch()
        stopTutorialToolService()
    }

    fun setIsOverlayLaunched(launched: Boolean){
        mIsLaunched = launched;
    }

    private fun setFirstLaunch(){
        mGMPreferenceManager.setIsFirstLaunch(false);
    }

    fun stopTutorialToolService() {
        if (Logger.DEBUG) Log.d(TAG, "stopTutorialToolService")
        serviceIntent.action = "com.motorola.gamemode.ACTION_STOP_GAME_TOOL"
        // The stop action is also delivered through startForegroundService.
        context.startForegroundService(serviceIntent)
    }

    fun startTutorialToolService() {
        if (Logger.DEBUG) Log.d(TAG, "startTutorialToolService")
        serviceIntent.action = "com.motorola.gamemode.ACTION_START_VALUE_PROP"
        context.startForegroundService(serviceIntent)
    }
}
