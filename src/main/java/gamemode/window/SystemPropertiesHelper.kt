package gamemode.window

import android.os.SystemProperties
import com.motorola.gamemode.common.DebugFlags

/**
 * Reads the device's system properties (ro.product.*, ro.carrier, ...) through the framework's
 * SystemProperties. An absent property gives the default the caller passes.
 */
class SystemPropertiesHelper {
    companion object {
        @JvmField
        val TAG: String = DebugFlags.LogTags.getLogTag()

        fun get(key: String, def: String): String = SystemProperties.get(key, def)
    }
}
