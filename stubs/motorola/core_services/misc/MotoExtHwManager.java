/* Stand-in for the maker's platform SDK class motorola.core_services.misc.MotoExtHwManager: one per
 * application. The support checks report the hardware's corner suppression as kept in
 * cornerSuppressionSupport (0 none, the default; 1 corner suppression; 2 also with a resizable
 * area), which the start or a test sets as the device reports it; the last corner suppression
 * request is kept for its getters. */
package motorola.core_services.misc;

import android.content.Context;

import java.util.WeakHashMap;

public class MotoExtHwManager {
    private static final WeakHashMap<Context, MotoExtHwManager> sInstances = new WeakHashMap<>();

    /** The device's corner suppression: 0 none, 1 supported, 2 supported with area resize. */
    public volatile int cornerSuppressionSupport;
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
        return cornerSuppressionSupport >= 1;
    }

    public boolean isCornerSuppressionAreaResizeSupported() {
        return cornerSuppressionSupport >= 2;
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
