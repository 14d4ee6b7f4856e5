package app.browser;

import android.app.ActivityOptions;

/**
 * Builds the plain ActivityOptions that a browser launch from the H5 player starts from; the
 * caller then sets what it needs on them.
 */
public final class ActivityOptionsHelper {
    public static ActivityOptions makeBasic() {
        return ActivityOptions.makeBasic();
    }
}
