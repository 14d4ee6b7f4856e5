/*
 * Builds the ordered entries of the in-game overlay toolbar and turns taps on those entries into
 * actions. getOverlaySettingsItems collects the fixed tools, the optional recording and
 * freeform-app entries, records how many are real, pads to 18 slots and orders them for the screen
 * side. handleOnSettingsClick maps an entry's key string back to an activity launch, a DND toggle,
 * a screenshot or a service start. Both rely on the injected FeatureManager and
 * GMPreferenceManager fields, so injection must finish before either is called. Selecting "add
 * app" flips a preference that changes what the next built list contains.
 */
package com.motorola.gamemode.overlay

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.util.Log
import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.R
import com.motorola.gamemode.actvitydetection.GameListManager
import com.motorola.gamemode.actvitydetection.database.GameRepository
import com.motorola.gamemode.common.Logger
import com.motorola.gamemode.features.FeatureManager
import com.motorola.gamemode.ui.PreferenceSettingsActivity
import com.motorola.gamemode.ui.SettingsActivity
import java.util.ArrayList
import java.util.Collections
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OverlaySettingsManager @Inject constructor(private val mContext: Context) {
    /**
     * Each lazy Intent is created once and reused on every click, so flags and extras set on it
     * carry over between launches.
     */
    private val settingsIntent by lazy {
        Intent(mContext, PreferenceSettingsActivity::class.java)
    }

    private val shortcutsIntent by lazy {
        Intent(mContext, SettingsActivity::class.java)
    }

    @Inject
    lateinit var mFeatureManager: FeatureManager
    @Inject
    lateinit var mGameListManager: GameListManager
    @Inject
    lateinit var mGMPreferenceManager: GMPreferenceManager
    @Inject
    lateinit var mGameRepository: GameRepository

    /**
     * Written only by getOverlaySettingsItems, so it reads 0 until that method has run and then
     * reflects the latest list built.
     */
    private var mVisibleItemsCount = 0

    val visibleItemsCount: Int
        get() = mVisibleItemsCount

    /**
     * At most 7 real entries can be added (settings, call, notif, record, screenshot, two freeform
     * apps), so padding always brings the list to exactly 18 before it is reordered.
     */
    fun getOverlaySettingsItems(showOnLeft: Boolean): ArrayList<OverlaySettingItem> {
        val settings = arrayListOf<OverlaySettingItem>()

        val freeformApps = mGMPreferenceManager.getFreeformApps()

        var key = mContext.getString(R.string.key_overlay_settings)
        settings.add(OverlaySettingItem(key, R.drawable.ic_setting, R.string.overlay_tut_setting, visible = true))

        key = mContext.getString(R.string.key_overlay_call)
        settings.add(OverlaySettingItem(key, R.drawable.ic_call, R.string.overlay_tut_call, visible = true))

        key = mContext.getString(R.string.key_overlay_notif)
        settings.add(OverlaySettingItem(key, R.drawable.ic_notif, R.string.overlay_tut_notif, visible = true))

        if (mContext.resources.getBoolean(R.bool.config_recordingSupported)) {
            key = mContext.getString(R.string.key_overlay_record)
            settings.add(OverlaySettingItem(key, R.drawable.ic_record, R.string.overlay_tut_record, visible = true))
        }

        key = mContext.getString(R.string.key_overlay_screenshot)
        settings.add(OverlaySettingItem(key, R.drawable.ic_crop, R.string.overlay_tut_screenshot, visible = true))

        if (mFeatureManager.isFreeformSupported()) {
            // Once the preference is set, up to two freeform app entries replace the add-app
            // entry; each uses the package name as its key and 0 as its drawable id, with the icon
            // looked up separately.
            if (mGMPreferenceManager.getIsFirstLaunchAppSelected()) {
                freeformApps.first?.let {
                    settings.add(OverlaySettingItem(it, 0, R.string.key_freeform_app1,
                            getIcon(it), true))
                }
                freeformApps.second?.let {
                    settings.add(OverlaySettingItem(it, 0, R.string.key_freeform_app2,
                            getIcon(it), true))
                }
            } else {
                key = mContext.getString(R.string.key_overlay_add_app)
                settings.add(OverlaySettingItem(key, R.drawable.ic_addingpip, R.string.overlay_tut_add_app, visible = true))
            }
        }

        // Counted before padding, so blank slots are excluded from visibleItemsCount.
        mVisibleItemsCount = settings.size
        // Pad the toolbar with empty entries up to its 18 slots
        val invisibleEntry = OverlaySettingItem("")
        if (settings.size < 18) {
            val delta = 18 - mVisibleItemsCount
            for (i in 0 until delta) {
                settings.add(invisibleEntry)
            }
        }
        // With 6 real entries [S,C,N,R,Sh,A] plus 12 blanks, reversing gives 12 blanks then
        // A,Sh,R,N,C,S, so the real entries sit at the end in reverse order.
        if (showOnLeft) {
            settings.reverse()
            return ArrayList(settings.subList(0, 18))
        } else {
            // Rotating by one moves the last blank to the front, giving blank,S,C,N,R,Sh,A
            // followed by 11 blanks.
            Collections.rotate(settings, 1)
            return ArrayList(settings.subList(0, 18))
        }
    }

    /**
     * Passes the flag pair (true, false) to toggleDND; the call variant below passes (false,
     * true).
     */
    private fun toggleNotificationDND(dndState: Boolean): Boolean {
        if (Logger.DEBUG) Log.d(TAG, "toggleNotificationDND")
        return mFeatureManager.toggleDND(true, false)
    }

    private fun toggleCallDND(dndState: Boolean): Boolean {
        if (Logger.DEBUG) Log.d(TAG, "toggleCallDND")
        return mFeatureManager.toggleDND(false, true)
    }

    /**
     * Keys are compared with resource strings in order and the first match wins. DND and
     * screenshot return FeatureManager's result, while every other key, including unknown ones,
     * falls through to true.
     */
    fun handleOnSettingsClick(setting: String, state: Boolean): Boolean {
        if (Logger.DEBUG) Log.d(TAG, "handleOnSettingsClick: $setting")
        when (setting) {
            mContext.getString(R.string.key_overlay_settings) -> {
                // Assigning flags replaces whatever flags the shared intent carried from an
                // earlier launch.
                settingsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                mContext.startActivity(settingsIntent)
            }
            mContext.getString(R.string.key_overlay_notif) -> return toggleNotificationDND(state)
            mContext.getString(R.string.key_overlay_call) -> return toggleCallDND(state)
            mContext.getString(R.string.key_overlay_screenshot) -> {
                if (Logger.DEBUG) Log.d(TAG, "taking screenshot")
                return mFeatureManager.takeScreenShot()
            }
            mContext.getString(R.string.key_overlay_record) -> {
                if (Logger.DEBUG) Log.d(TAG, "startVideoRecording")
                // The service is addressed by class name and action string, so a renamed service
                // or action would break this start silently at compile time.
                Intent().setClassName(mContext, "com.motorola.gamemode.screenrecorder.FloatingControlsService").also {
                    it.action = "com.motorola.gamemode.screenrecorder.startrecording"
                    mContext.startService(it)
                }
            }
            mContext.getString(R.string.key_overlay_performance) -> {
            }
            mContext.getString(R.string.key_overlay_add_app) -> {
                if (Logger.DEBUG) Log.d(TAG, "add an app")
                // Setting the preference after launching means the next call to
                // getOverlaySettingsItems shows the freeform app entries instead of add-app.
                shortcutsIntent.putExtra("settings", R.id.appSelectFragment)
                shortcutsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                mContext.startActivity(shortcutsIntent)
                mGMPreferenceManager.setIsFirstLaunchAppSelected(true)
            }
        }
        return true
    }

    /**
     * Only the four listed packages get an icon; any other package yields null.
     */
    private fun getIcon(packageName: String): Drawable? {
        when (packageName) {
            WHATSAPP_PACKAGE -> return mContext.getDrawable(R.drawable.ic_whatsapp)
            FACEBOOK_PACKAGE -> return mContext.getDrawable(R.drawable.ic_facebook)
            HANGOUTS_PACKAGE -> return mContext.getDrawable(R.drawable.ic_hangouts)
            TWITTER_PACKAGE -> return mContext.getDrawable(R.drawable.ic_twitter)
        }
        return null
    }

    /**
     * Only logs and forwards the package and display size to FeatureManager.
     */
    fun handleFreeformLaunch(packageName: String, displaySize: Point) {
        if (Logger.DEBUG) Log.d(TAG, "handleFreeformLaunch: $packageName")
        mFeatureManager.startActivityFreeform(mContext, packageName, displaySize)
    }

    fun setToolbarLocation(packageName: String?, location: Pair<Int, Int>) {
        // No op at the moment
    }

    suspend fun getToolbarLocation(packageName: String?): Pair<Int, Int> {
        // Toolbar position is not stored; always reports an unset location
        return Pair(-1, -1)
    }

    /**
     * TAG comes from Logger and is used only in debug log calls guarded by Logger.DEBUG.
     */
    companion object {
        private val TAG = Logger.getTag()
        private const val WHATSAPP_PACKAGE = "com.whatsapp"
        private const val TWITTER_PACKAGE = "com.twitter.android"
        private const val FACEBOOK_PACKAGE = "com.facebook.katana"
        private const val HANGOUTS_PACKAGE = "com.google.android.talk"
    }
}
