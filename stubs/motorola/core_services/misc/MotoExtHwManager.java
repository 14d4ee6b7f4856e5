/* Stand-in for the maker's platform SDK class motorola.core_services.misc.MotoExtHwManager: one per
 * application. This hardware has no corner suppression, so both support checks are false; the
 * last corner suppression request is kept for its getters. */
package motorola.core_services.misc;

import android.content.Context;

import java.util.WeakHashMap;

public class MotoExtHwManager {
    private static final WeakHashMap<Context, MotoExtHwManager> sInstances = new WeakHashMap<>();

    private int mCornerSuppressionMode = -1;
    private int mCornerSuppressionArea;

    private MotoExtHwManager() {
    }

    public static MotoExtHwManager getInstance(Context context) {
        Context key = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (sInstances) {
            MotoExtHwManager manager = sInstances.get(key);
            if (manager == null) {
                manager = new MotoExtHwManager();
                sInstances.put(key, manager);
            }
            return manager;
        }
    }

    public boolean isCornerSuppressionSupported() {
        return false;
    }

    public boolean isCornerSuppressionAreaResizeSupported() {
        return false;
    }

    public synchronized void setCornerSuppression(int mode, int area) {
        mCornerSuppressionMode = mode;
        mCornerSuppressionArea = area;
    }

    public synchronized int getCornerSuppressionMode() {
        return mCornerSuppressionMode;
    }

    public synchronized int getCornerSuppressionArea() {
        return mCornerSuppressionArea;
    }
}
