/*
 * Handles an AppUpdateInfo result by logging its install status and, when that status is 11,
 * showing the activity's update dialog with the stored update manager.
 */
package app.moments;

import android.util.Log;

import com.motorola.gamemode.ui.launcher.GameCenterActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class InstallStatusHandler extends Lambda implements Function1 {
   public final GameCenterActivity activity;
   public final AppUpdateManager updateManager;

   public InstallStatusHandler(GameCenterActivity activity, AppUpdateManager updateManager) {
      super(1);
      this.activity = activity;
      this.updateManager = updateManager;
   }

   @Override
   public final Object invoke(Object result) {
      // Logs installStatus() on every result.
      AppUpdateInfo info = (AppUpdateInfo)result;
      String tag = GameCenterActivity.TAG;
      StringBuilder builder = new StringBuilder("checkForDownloadedUpdates: installStatus = ");
      builder.append(info.installStatus());
      String message = builder.toString();
      Log.i(tag, message);
      // Status 11 is the value UpdateStateListener logs as downloaded; a finishing activity gets
      // no dialog.
      if (info.installStatus() == 11) {
         GameCenterActivity activity = this.activity;
         if (!activity.isFinishing()) {
            activity.showUpdateDialog(this.updateManager);
         }
      }

      return Unit.INSTANCE;
   }
}
