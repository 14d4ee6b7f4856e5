/*
 * Builds a toolkit tile with one seek bar for music volume and one for screen brightness, both
 * shown as percentages from 0 to 100. Both bind paths first run
 * ScreenBrightness.initMinMaxBrightness on the controller, then post to the tile's handler to fill
 * the bars. The live path also attaches drag listeners and registers volumeReceiver and
 * brightnessObserver, so changes made elsewhere move the bars. unbindView hides the bars and
 * removes both registrations.
 */
package app.alnetro

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.ScreenBrightness
import com.motorola.gamemode.common.ViewUtils
import logging.BoolLog
import motorola.wrap.android.view.WindowManager_wrap
import overlay.coroutines.BlurUtils
import overlay.tiles.TileData
import app.compat.ReceiverRegistrar
import android.content.IntentFilter
import kotlin.math.roundToInt

class VolumeBrightnessTile(context: Context, tileData: TileData) : BaseTile(context.applicationContext, tileData) {

    @JvmField
    val prefs = ServiceLocator.gameStats()
    @JvmField
    val config = ServiceLocator.odfLogger()
    @JvmField
    val audioManager: AudioManager = context.getSystemService(AudioManager::class.java)
    var themedContext: Context? = null
    /**
     * May be null; attachSeekBars then registers no brightness observer.
     */
    val brightnessUri: Uri? = Settings.System.getUriFor("screen_brightness")
    val volumeReceiver = VolumeChangeReceiver()
    /**
     * This is built during construction, before onCreate. If controller is null then, the observer
     * gets a null handler. onChange hands the bar update to the tile's handler either way.
     */
    val brightnessObserver = BrightnessObserver(this, context, controller?.apply { prepare() }?.handler)
    /**
     * Assigned by showSeekBars. VolumeChangeReceiver reads this bar unchecked, which holds only
     * because the receiver is registered after showSeekBars has run.
     */
    lateinit var mVolumeSeekBar: SeekBar
    lateinit var brightnessSeekBar: SeekBar

    override fun onCreate() {
        initController("MultiSeekbarTile")
    }

    override fun createView(root: RecyclerView): View {
        // Copies the root's configuration with font scale pinned to 1.0 and density from
        // getInitialDisplayDensity(0), so the user's font size does not change the inflated
        // layout.
        val config = android.content.res.Configuration(root.context.resources.configuration).apply {
            fontScale = 1.0f
            densityDpi = WindowManager_wrap.getInitialDisplayDensity(0)
        }
        val themeContext: Context? = context.createConfigurationContext(config)
        themedContext = themeContext
        themeContext?.setTheme(R.style.ToolkitTheme)
        val inflate =
            LayoutInflater.from(themeContext).inflate(R.layout.multi_seekbar_viewholder, root, false).also { view ->
                view.findViewById<ConstraintLayout?>(R.id.multiseekbar).let { it: ConstraintLayout? ->
                    val params = it?.layoutParams as ViewGroup.MarginLayoutParams
                    // Every size and margin goes through BlurUtils.getHeightScaledDimen, and the
                    // params are set back on the view so they take effect.
                    params.width = BlurUtils.getHeightScaledDimen(context, R.dimen.size_276dp)
                    params.height = BlurUtils.getHeightScaledDimen(context, R.dimen.size_36dp)
                    params.marginStart = BlurUtils.getHeightScaledDimen(context, R.dimen.margin_4dp)
                    params.marginEnd = BlurUtils.getHeightScaledDimen(context, R.dimen.margin_2dp)
                    params.bottomMargin = BlurUtils.getHeightScaledDimen(context, R.dimen.margin_16dp)
                    it!!.layoutParams = params
                }
                // The inner seekbar_layout is sized the same way; its params are cast to
                // ConstraintLayout.LayoutParams.
                view.findViewById<ConstraintLayout?>(R.id.seekbar_layout).let { content ->
                    val layoutParams = content?.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.width = BlurUtils.getHeightScaledDimen(context, R.dimen.size_272dp)
                    layoutParams.height = BlurUtils.getHeightScaledDimen(context, R.dimen.height_32dp)
                    content!!.layoutParams = layoutParams
                }
            }
        return inflate
    }

    override fun getMetricsCategory(): Int = TileIds.TOOLKIT

    override fun bindTitle(view: View) {
        super.bindTitle(view)
        view.findViewById<TextView>(R.id.tile_title).setText(R.string.overlay_tut_multi_seek_bar)
    }

    override fun onEditViewBind(view: View) {
        super.onEditViewBind(view)
        // Posting to the tile's handler from inside the controller task makes showSeekBars run
        // after the min and max brightness are set, so the percent it reads uses them.
        controller?.post {
            ScreenBrightness.initMinMaxBrightness(context)
            handler.post { showSeekBars(view) }
        }
    }

    override fun onViewBind(view: View) {
        // This is the same two-step order as onEditViewBind, ending in attachSeekBars.
        controller?.post {
            ScreenBrightness.initMinMaxBrightness(context)
            handler.post { attachSeekBars(view) }
        }
    }

    /**
     * Shows the bars at the current music volume and screen brightness. The edit screen only shows
     * the tile, so nothing listens to the bars there.
     */
    fun showSeekBars(view: View) {
        mVolumeSeekBar = view.findViewById(R.id.volume_seek_bar)
        brightnessSeekBar = view.findViewById(R.id.brightness_seekbar)
        // Integer math, for example stream volume 7 of maximum 15 gives 700 / 15 = 46.
        mVolumeSeekBar.progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 /
            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        updateBrightnessProgress()
        // unbindView sets this back to INVISIBLE.
        view.findViewById<ConstraintLayout>(R.id.seekbar_layout).visibility = View.VISIBLE
    }

    /**
     * Binds the bars in the live toolkit: they set volume and brightness when dragged, and follow
     * changes made elsewhere through volumeReceiver and brightnessObserver until unbindView.
     */
    fun attachSeekBars(view: View) {
        showSeekBars(view)
        mVolumeSeekBar.setOnSeekBarChangeListener(VolumeSeekBarListener(this))
        brightnessSeekBar.setOnSeekBarChangeListener(BrightnessSeekBarListener(this))
        // unbindView undoes this with context.unregisterReceiver.
        ReceiverRegistrar.register(context, volumeReceiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
        brightnessUri?.let {
            context.contentResolver.registerContentObserver(it, false, brightnessObserver)
        }
    }

    /** Moves the brightness bar to the current screen brightness. */
    fun updateBrightnessProgress() {
        // The guard lets a brightness change arrive before any bind without touching an unassigned
        // bar.
        if (::brightnessSeekBar.isInitialized) {
            brightnessSeekBar.progress = ScreenBrightness.getBrightnessPercent(context)
        }
    }

    override fun unbindView(view: View) {
        view.findViewById<ConstraintLayout>(R.id.seekbar_layout).visibility = View.INVISIBLE
        // Each unregister has its own try, so a failure in one still lets the other run. For
        // example, unregisterReceiver throws IllegalArgumentException when only the edit bind ran
        // and nothing was registered. Failures are only logged.
        try {
            context.unregisterReceiver(volumeReceiver)
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
        try {
            context.contentResolver.unregisterContentObserver(brightnessObserver)
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
    }

    override fun applyTheme(cardBlurEnabled: Boolean) {
        // Blur colours are used only when card blur is on and the device supports window blur;
        // otherwise both bars get colorSurface.
        val allowBlur = cardBlurEnabled && BlurUtils.supportBlurOnWindows(context)
        // tileView may be null, in which case nothing is tinted.
        val volumeSeekBar = tileView?.findViewById<SeekBar>(R.id.volume_seek_bar)
        val brightnessSeekBar = tileView?.findViewById<SeekBar>(R.id.brightness_seekbar)
        if (!allowBlur) {
            volumeSeekBar?.background?.setTint(ViewUtils.getAttrColor(context, R.attr.colorSurface))
            brightnessSeekBar?.background?.setTint(ViewUtils.getAttrColor(context, R.attr.colorSurface))
        } else {
            volumeSeekBar?.background?.setTint(context.getColor(R.color.blur_panel_color))
            brightnessSeekBar?.background?.setTint(context.getColor(R.color.blur_panel_color))
        }
    }

    inner class VolumeChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == "android.media.VOLUME_CHANGED_ACTION") {
                // Converts the bar back to a volume step and moves the bar only when that step
                // differs from the stream. With maximum 15, progress 50 gives 7.5, which rounds to
                // 8: a stream at 8 leaves the bar alone, while a stream at 6 sets it to 600 / 15 =
                // 40.
                val volume = (mVolumeSeekBar.progress * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100.0)
                val roundedVolume = volume.roundToInt()
                val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                if (roundedVolume != streamVolume) {
                    if (DebugFlags.DEBUG) Log.d(TAG, "updateSeekbarProgress: Stream volume = $streamVolume, Seekbar volume = $roundedVolume")
                    mVolumeSeekBar.progress = streamVolume * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                }
            }
        }
    }

    companion object {
        @JvmField
        val TAG = DebugFlags.getLogTag()
    }

    /**
     * Nested rather than inner, so it reaches the tile through the tile reference passed in.
     */
    class BrightnessObserver(
        private val tile: VolumeBrightnessTile,
        private val context: Context,
        handler: Handler?
    ) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            if (DebugFlags.DEBUG) BoolLog.log("mBrightnessObserver; selfChange=", selfChange, TAG)
            // onChange may run on the controller's handler or, with no handler, off the main path.
            // The bar is therefore always updated from the tile's handler.
            tile.handler.post { tile.updateBrightnessProgress() }
        }
    }
}
