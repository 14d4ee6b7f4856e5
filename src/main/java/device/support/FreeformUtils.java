package device.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

import com.motorola.android.provider.MotorolaSettings;

import app.callbacks.DisplayUtils;

/**
 * Platform facts the freeform, screenshot and screen recording features read: the freeform
 * support level, the display scale the freeform package list depends on, and the system screen
 * recording status.
 */
public final class FreeformUtils {
    public static final String TAG = DebugFlags.tag();

    private FreeformUtils() {
    }

    public static final class ScaleProvider {
        /**
         * Orientation a game's launcher activity asks for, as FreeformHelper reads it.
         */
        public enum PackageOrientation {
            UNSPECIFIED,
            LANDSCAPE,
            PORTRAIT
        }

        private ScaleProvider() {
        }

        /**
         * The density scale of the default display, the same value DisplayUtils.getScale gives:
         * above 1.0 when the display size is set smaller than the initial one.
         */
        public static double scale(Context context) {
            return DisplayUtils.getScale(context);
        }

        /**
         * The system screen recorder's status setting. 0 means idle (a recording may start),
         * another value means a recording runs, and 111 means recording is unavailable. A missing
         * setting reads as idle.
         */
        public static int getState(Context context) {
            return MotorolaSettings.Secure.getInt(context.getContentResolver(), "screen_recording_status", 0);
        }

        /**
         * 0.0 when the freeform window program is not installed, 2.0 when the framework also
         * enables global freeform (the touch-gesture overlay of the freeform settings provider),
         * and 1.0 for forced freeform packages only.
         */
        public static double getSupportedVersion(Context context) {
            try {
                context.getPackageManager().getPackageInfo("com.motorola.freeform", 0);
            } catch (PackageManager.NameNotFoundException e) {
                if (DebugFlags.DEBUG) {
                    Log.d(TAG, "getSupportedVersion: freeform package not found");
                }
                return 0.0;
            }
            boolean globalFreeform = false;
            try {
                // The flag lives in the framework's internal boolean resources; a build without it
                // supports forced freeform packages only.
                int resId = (Integer) Class.forName("com.android.internal.R$bool")
                        .getField("config_moto_global_freeform_enabled").get(null);
                globalFreeform = Resources.getSystem().getBoolean(resId);
            } catch (Exception e) {
                if (DebugFlags.DEBUG) {
                    Log.d(TAG, "getSupportedVersion: config_moto_global_freeform_enabled not found");
                }
            }
            return globalFreeform ? 2.0 : 1.0;
        }
    }
}
