/* Stand-in for the maker's platform SDK class motorola.core_services.activity.MotoActivityManager:
 * one per application. It keeps the packages forced into immersive full screen and an empty
 * blacklist, and calls back the registered activity-state listeners with each change reported
 * through the report methods, which stand for the system's activity events. */
package motorola.core_services.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MotoActivityManager {
    private static final WeakHashMap<Context, MotoActivityManager> sInstances = new WeakHashMap<>();

    private final List<String> mForceImmersiveBlackList = new ArrayList<>();
    private final Set<String> mForcedImmersivePackages = new HashSet<>();
    private final CopyOnWriteArrayList<OnActivityStateChangedListener> mListeners =
            new CopyOnWriteArrayList<>();

    /** Activity-state callbacks; each does nothing unless overridden. */
    public static class OnActivityStateChangedListener {
        public void onStartedActivityChange(ComponentName componentName,
                ActivityManager.RunningTaskInfo taskInfo, boolean started) {
        }

        public void onResumedActivityChange(ComponentName componentName,
                ActivityManager.RunningTaskInfo taskInfo, boolean resumed) {
        }

        public void onTopResumedActivityChange(ComponentName componentName,
                ActivityManager.RunningTaskInfo taskInfo, boolean isTop) {
        }
    }

    private MotoActivityManager() {
    }

    public static MotoActivityManager getInstance(Context context) {
        Context key = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (sInstances) {
            MotoActivityManager manager = sInstances.get(key);
            if (manager == null) {
                manager = new MotoActivityManager();
                sInstances.put(key, manager);
            }
            return manager;
        }
    }

    public List<String> getForceImmersiveFullScreenBlackList() {
        return mForceImmersiveBlackList;
    }

    public void enableForcedImmersiveFullScreen(List<String> packages) {
        synchronized (mForcedImmersivePackages) {
            mForcedImmersivePackages.addAll(packages);
        }
    }

    public void disableForcedImmersiveFullScreen(List<String> packages) {
        synchronized (mForcedImmersivePackages) {
            mForcedImmersivePackages.removeAll(packages);
        }
    }

    public boolean isForcedImmersiveFullScreen(int userId, String packageName) {
        synchronized (mForcedImmersivePackages) {
            return mForcedImmersivePackages.contains(packageName);
        }
    }

    public void registerActivityStateChangedListener(OnActivityStateChangedListener listener)
            throws RemoteException {
        mListeners.addIfAbsent(listener);
    }

    public void unregisterActivityStateChangedListener(OnActivityStateChangedListener listener) {
        mListeners.remove(listener);
    }

    public void reportStartedActivityChange(ComponentName componentName,
            ActivityManager.RunningTaskInfo taskInfo, boolean started) {
        for (OnActivityStateChangedListener listener : mListeners) {
            listener.onStartedActivityChange(componentName, taskInfo, started);
        }
    }

    public void reportResumedActivityChange(ComponentName componentName,
            ActivityManager.RunningTaskInfo taskInfo, boolean resumed) {
        for (OnActivityStateChangedListener listener : mListeners) {
            listener.onResumedActivityChange(componentName, taskInfo, resumed);
        }
    }

    public void reportTopResumedActivityChange(ComponentName componentName,
            ActivityManager.RunningTaskInfo taskInfo, boolean isTop) {
        for (OnActivityStateChangedListener listener : mListeners) {
            listener.onTopResumedActivityChange(componentName, taskInfo, isTop);
        }
    }
}
