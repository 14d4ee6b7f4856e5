package app.callbacks

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.view.Display
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.motorola.gamemode.common.DebugFlags
import motorola.core_services.window.MotoWindowManager
import motorola.wrap.android.view.WindowManager_wrap

object DisplayUtils {

    val platformName = DebugFlags.getLogTag()

    val trustedOverlayId = 2955

    // Falls back to window type 2 when the Motorola window API is unavailable.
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
    fun getDefaultDisplay(context: Context): Display {
        val displayManager =
            context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        return displayManager.getDisplay(Display.DEFAULT_DISPLAY)
    }

    /**
     * Return the dimension resource [id] multiplied by the density scale.
     */
    fun getScaledDimension(context: Context, id: Int): Int {
        // getDimension returns pixels. For example, 20 px × 1.143 = 22.86, which truncates to 22.
        return (getDensityScale(context) * context.resources.getDimension(id)).toInt()
    }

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
    fun getDensityScale(context: Context?): Float {
        val density = context!!.resources.displayMetrics.density
        val refDensity =
            WindowManager_wrap.getInitialDisplayDensity(Display.DEFAULT_DISPLAY) / 160.0f
        return refDensity / density
    }

    fun hasWaterfallPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            "com.motorola.permission.MANAGE_WATERFALL_EDGE_WINDOW"
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Either permission is enough.
     */
    fun hasOverlayPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            "com.motorola.permission.MANAGE_TYPE_MOTO_TRUSTED_APPS_OVERLAY"
        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            context,
            "com.motorola.permission.INTERNAL_SYSTEM_WINDOW"
        ) == PackageManager.PERMISSION_GRANTED
    }

}
