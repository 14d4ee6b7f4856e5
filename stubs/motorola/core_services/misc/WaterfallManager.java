/* Stand-in for the maker's platform SDK class motorola.core_services.misc.WaterfallManager: this
 * display has no waterfall (curved) edges. A package is restricted to the flat area unless it is
 * on the application's MotoExtendManager expanded package list. */
package motorola.core_services.misc;

import android.content.Context;

public final class WaterfallManager {
    private WaterfallManager() {
    }

    public static boolean hasWaterfallDisplay(Context context) {
        return false;
    }

    public static boolean isWaterfallRestricted(Context context, String packageName) {
        return !MotoExtendManager.getInstance(context).isWaterfallExpanded(packageName);
    }
}
