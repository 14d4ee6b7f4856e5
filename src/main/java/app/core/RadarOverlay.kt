package app.core

import android.animation.AnimatorInflater
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.callbacks.DisplayUtils
import app.overlay.OverlayTaskRunnable
import com.motorola.gamemode.R
import com.motorola.gamemode.acousticlight.AudioAnalyzer
import com.motorola.gamemode.common.DebugFlags

class RadarOverlay(val context: Context) : AudioAnalyzer.LevelListener {
    @JvmField var shown: Boolean = false
    
    @JvmField var primaryView: View? = null
    @JvmField var secondaryView: View? = null
    
    @JvmField var primaryParams: WindowManager.LayoutParams? = null
    @JvmField var secondaryParams: WindowManager.LayoutParams? = null
    
    @JvmField var primaryRunning: Boolean = false
    @JvmField var secondaryRunning: Boolean = false
    
    @JvmField val windowManager: WindowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    @JvmField val handler: Handler = Handler(context.mainLooper)
    
    /**
     * Each group has two slots, and empty ones stay null. The outer and inner alpha listeners fade
     * each group on its own.
     */
    @JvmField val ringViewsA: Array<View?> = arrayOfNulls(2)
    @JvmField val ringViewsB: Array<View?> = arrayOfNulls(2)
    
    /**
     * Each call inflates a separate animator instance, so expanding and collapsing can run
     * independently.
     */
    @JvmField val expandAnimator: ValueAnimator = AnimatorInflater.loadAnimator(context, R.animator.acoustic_light_animator) as ValueAnimator
    @JvmField val collapseAnimator: ValueAnimator = AnimatorInflater.loadAnimator(context, R.animator.acoustic_light_animator) as ValueAnimator
    
    @JvmField val icon100: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_radar_100)
    @JvmField val icon80: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_radar_80)
    @JvmField val icon60: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_radar_60)
    @JvmField val icon40: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_radar_40)
    @JvmField val icon20: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_radar_20)
    
    @JvmField var label: String = ""
    
    fun createLayoutParams(gravity: Int, y: Int): WindowManager.LayoutParams {
        // The overlay spans the full window width.
        val displaySize = DisplayUtils.getWindowSize(context).x
        // The height is 23% of the window width, for example 1080 * 0.46 * 0.5 = 248.4, which
        // becomes 248.
        val height = (DisplayUtils.getWindowSize(context).x * 0.46f * 0.5).toInt()
        val layerType = DisplayUtils.overlayLayerType
        // 792: not focusable, not touchable, layout in screen, no limits; -3: translucent
        val params = WindowManager.LayoutParams(displaySize, height, layerType, 792, -3)
        
        if (DisplayUtils.hasOverlayPermission(context)) {
            params.type = layerType
        }
        
        params.gravity = gravity
        params.y = y
        return params
    }
    
    /**
     * The analyzer's result for each loud buffer, on its thread: mode 0 (left) or 2 (right) lights
     * that side's rings with the icon of the level (-24 to -12 dB); mode 1 (no side) lights none.
     * The icons change on the main thread.
     */
    override fun onLevelChanged(mode: Int, level: Int) {
        handler.post(IconSwapTask(this, mode, level))
    }

    /**
     * Puts the lights over the game: a full-width strip at the top and one at the bottom of the
     * screen, each with a ring at its left end (group A, mode 0) and its right end (group B,
     * mode 2). A side's rings fade in with its animator, which keeps the side busy while it runs.
     * The views are built once; later calls only add them again.
     */
    fun show() {
        if (primaryView == null) {
            primaryView = createStrip(0)
            secondaryView = createStrip(1)
            primaryParams = createLayoutParams(Gravity.TOP, 0)
            secondaryParams = createLayoutParams(Gravity.BOTTOM, 0)
            expandAnimator.addUpdateListener(OuterRingAlphaListener(this))
            expandAnimator.addListener(ModeZeroStartListener(this))
            expandAnimator.addListener(ModeZeroEndListener(this))
            collapseAnimator.addUpdateListener(InnerRingAlphaListener(this))
            collapseAnimator.addListener(ModeTwoStartListener(this))
            collapseAnimator.addListener(ModeTwoEndListener(this))
        }
        handler.post(ViewAttachTask(this))
    }

    /** Takes the lights off the screen. */
    fun hide() {
        handler.post(OverlayTaskRunnable(1, this))
    }

    // One strip: its two rings start unlit (alpha 0) with the lowest level's icon.
    private fun createStrip(slot: Int): View {
        val strip = FrameLayout(context)
        val left = ImageView(context)
        val right = ImageView(context)
        for (ring in arrayOf(left, right)) {
            ring.setImageDrawable(icon20)
            ring.alpha = 0f
        }
        strip.addView(left, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START))
        strip.addView(right, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END))
        ringViewsA[slot] = left
        ringViewsB[slot] = right
        return strip
    }

    companion object {
        @JvmField val TAG: String = DebugFlags.getLogTag()
        
        @JvmStatic fun applyFlag(overlay: RadarOverlay, flag: Int, value: Boolean) {
            // Only flags 0 and 2 change state. Other values are ignored.
            when (flag) {
                0 -> overlay.primaryRunning = value
                2 -> overlay.secondaryRunning = value
            }
        }
    }
}
