package app.callbacks

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.view.Display
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.gamemode.system.BuildFlags
import com.motorola.gamemode.common.DebugFlags
import motorola.core_services.window.MotoWindowManager
import motorola.wrap.android.view.WindowManager_wrap

object DisplayUtils {

    @JvmField
    val platformName = DebugFlags.getLogTag()

    @JvmField
    val trustedOverlayId = 2955

    // Falls back to window type 2 when the Motorola window API is unavailable.
    @JvmField
    val overlayLayerType =
        try {
            MotoWindowManager.LayoutParams.getConstantInt_TYPE_MOTO_TRUSTED_APPS_OVERLAY()
        } catch (ne: Error) {
            2
        } catch (ne: Exception) {
            2
        }

    /**
     * Return DisplayManager.getDisplay(Display.DEFAULT_DISPLAY)
     */
    @JvmStatic
    fun getDefaultDisplay(context: Context): Display {
        val displayManager =
            context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        return displayManager.getDisplay(Display.DEFAULT_DISPLAY)
    }

    /**
     * Return the dimension resource [id] multiplied by the density scale.
     */
    @JvmStatic
    fun getScaledDimension(context: Context, id: Int): Int {
        // getDimension returns pixels. For example, 20 px × 1.143 = 22.86, which truncates to 22.
        return (getDensityScale(context) * context.resources.getDimension(id)).toInt()
    }

    @JvmStatic
    fun getDisplaySafe(context: Context): Display {
        val displayManager =
            context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        return try {
            // getDisplay can return null. The catch retries once, and a second null still throws.
            displayManager.getDisplay(Display.DEFAULT_DISPLAY)!!
        } catch (e: NullPointerException) {
            e.printStackTrace()
            displayManager.getDisplay(Display.DEFAULT_DISPLAY)!!
        }
    }

    /**
     * Return the width and height of the current window bounds.
     */
    @JvmStatic
    fun getWindowSize(context: Context): Point {
        val size = Point()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        size.x = wm.currentWindowMetrics.bounds.width()
        size.y = wm.currentWindowMetrics.bounds.height()

        return size
    }

    /**
     * Gives the ratio of the initial default-display density to the current density. For example,
     * 480 dpi / 160 = 3.0, and 3.0 / 2.625 ≈ 1.143. A null context throws.
     */
    @JvmStatic
    fun getDensityScale(context: Context?): Float {
        val density = context!!.resources.displayMetrics.density
        val refDensity =
            WindowManager_wrap.getInitialDisplayDensity(Display.DEFAULT_DISPLAY) / 160.0f
        return refDensity / density
    }

    @JvmStatic
    fun hasWaterfallPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            "com.motorola.permission.MANAGE_WATERFALL_EDGE_WINDOW"
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Either permission is enough.
     */
    @JvmStatic
    fun hasOverlayPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            "com.motorola.permission.MANAGE_TYPE_MOTO_TRUSTED_APPS_OVERLAY"
        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            context,
            "com.motorola.permission.INTERNAL_SYSTEM_WINDOW"
        ) == PackageManager.PERMISSION_GRANTED
    }


    @JvmField
    val TAG: String = platformName

    @JvmField
    val isPrc: Boolean = BuildFlags.isPrc

    // Window type for overlays shown over a game: the trusted overlay layer.
    @JvmField
    val overlayWindowType = overlayLayerType

    /**
     * Return the display [displayId], or the default display when that one is gone.
     */
    @JvmStatic
    @JvmOverloads
    fun getDisplay(context: Context, displayId: Int = Display.DEFAULT_DISPLAY): Display {
        val displayManager =
            context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        return displayManager.getDisplay(displayId) ?: getDefaultDisplay(context)
    }

    /**
     * Return the real size of the default display, decorations included.
     */
    @JvmStatic
    fun getDisplaySize(context: Context): Point {
        val size = Point()
        getDefaultDisplay(context).getRealSize(size)
        return size
    }

    @JvmStatic
    fun getScale(context: Context): Float = getDensityScale(context)

    /**
     * Return how much wider the screen is than a layout designed for [baseDp], e.g. 411 / 360.
     */
    @JvmStatic
    fun getFactor(context: Context, baseDp: Float): Float =
        context.resources.configuration.smallestScreenWidthDp / baseDp

    @JvmStatic
    fun scale(context: Context, baseDp: Float): Float = getFactor(context, baseDp)

    /**
     * Return the initial density of the default display, which display size changes do not move.
     */
    @JvmStatic
    fun getDensityDpi(): Int = WindowManager_wrap.getInitialDisplayDensity(Display.DEFAULT_DISPLAY)

    /**
     * A window in multi-window mode does not reach the cutout, so its inset does not apply.
     */
    @JvmStatic
    fun shouldIgnoreCutout(activity: Activity): Boolean = activity.isInMultiWindowMode

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

}
