/* Stand-in for the maker's platform SDK class motorola.core_services.window.MotoWindowManager: one
 * per application. No display cutout clips the top task and no task bounds are known; its trusted
 * overlay window type is the public application overlay type. */
package motorola.core_services.window;

import android.content.Context;
import android.graphics.Rect;
import android.view.WindowManager;

import java.util.WeakHashMap;

public class MotoWindowManager {
    private static final WeakHashMap<Context, MotoWindowManager> sInstances = new WeakHashMap<>();

    public static class LayoutParams {
        private LayoutParams() {
        }

        public static int getConstantInt_TYPE_MOTO_TRUSTED_APPS_OVERLAY() {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
    }

    private MotoWindowManager() {
    }

    public static MotoWindowManager getInstance(Context context) {
        Context key = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (sInstances) {
            MotoWindowManager manager = sInstances.get(key);
            if (manager == null) {
                manager = new MotoWindowManager();
                sInstances.put(key, manager);
            }
            return manager;
        }
    }

    public boolean isTopRunningClippedByCutout() {
        return false;
    }

    /** The bounds of the task, or null when they are not known. */
    public Rect getTaskBound(int taskId) {
        return null;
    }
}
