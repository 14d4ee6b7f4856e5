/* Stand-in for the maker's platform SDK class motorola.wrap.android.view.WindowManager_wrap: the
 * initial display density is the device's stable density, and the screen-record private window
 * flag does not exist here (0). */
package motorola.wrap.android.view;

import android.util.DisplayMetrics;

public final class WindowManager_wrap {
    private WindowManager_wrap() {
    }

    public static class LayoutParams {
        private LayoutParams() {
        }

        public static int getConstantInt_PRIVATE_FLAG_MOTO_SCREEN_RECORD() {
            return 0;
        }
    }

    public static int getInitialDisplayDensity(int displayId) {
        return DisplayMetrics.DENSITY_DEVICE_STABLE;
    }
}
