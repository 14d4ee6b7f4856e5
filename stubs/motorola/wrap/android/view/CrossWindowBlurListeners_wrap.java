/* Stand-in for the maker's platform SDK class motorola.wrap.android.view.CrossWindowBlurListeners_wrap:
 * reads whether the framework supports cross-window blur. */
package motorola.wrap.android.view;

import android.view.CrossWindowBlurListeners;

public final class CrossWindowBlurListeners_wrap {
    private CrossWindowBlurListeners_wrap() {
    }

    public static boolean isCrossWindowBlurSupported() {
        return CrossWindowBlurListeners.CROSS_WINDOW_BLUR_SUPPORTED;
    }
}
