/* Stand-in for the maker's platform SDK class motorola.wrap.android.app.TaskInfo_wrap: reads the
 * user and display of a framework TaskInfo. */
package motorola.wrap.android.app;

import android.app.TaskInfo;

public final class TaskInfo_wrap {
    private TaskInfo_wrap() {
    }

    public static int getUserId(TaskInfo taskInfo) {
        return taskInfo.userId;
    }

    public static int getDisplayId(TaskInfo taskInfo) {
        return taskInfo.displayId;
    }
}
