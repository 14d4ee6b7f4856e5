package callback;

import android.app.ActivityManager;
import android.content.ComponentName;

/**
 * Receives the activity changes MFLActivityDetectionService reports (an activity started or
 * stopped, resumed or paused, gained or lost the top) and the binding state of the detection
 * service that ActivityDetectionClient's connection sees.
 */
public interface ActivityCallback {
    void onStartedActivityChange(ComponentName componentName, boolean isStarted);

    void onResumedActivityChange(ComponentName componentName, boolean isResumed);

    void onTopResumedActivityChange(ComponentName componentName, ActivityManager.RunningTaskInfo runningTaskInfo, boolean isOnTop);

    void onConnected();

    void onDisconnected();
}
