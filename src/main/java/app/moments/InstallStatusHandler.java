package app.moments;

import android.util.Log;

import com.motorola.gamemode.ui.launcher.GameCenterActivity;

public final class InstallStatusHandler extends bc.m_2 implements ac.l_2 {
   public final GameCenterActivity activity;
   public final i8.b_2 updateManager;

   public InstallStatusHandler(GameCenterActivity activity, i8.b_2 updateManager) {
      super(1);
      this.activity = activity;
      this.updateManager = updateManager;
   }

   @Override
   public final Object c(Object result) {
      // Logs info.b on every result.
      i8.a_2 info = (i8.a_2)result;
      String tag = GameCenterActivity.TAG;
      StringBuilder builder = new StringBuilder("checkForDownloadedUpdates: installStatus = ");
      builder.append(info.b);
      String message = builder.toString();
      Log.i(tag, message);
      // 11 is the status UpdateStateListener logs as downloaded; the dialog is shown only while
      // the activity is not finishing.
      if (info.b == 11) {
         GameCenterActivity activity = this.activity;
         if (!activity.isFinishing()) {
            activity.showUpdateDialog(this.updateManager);
         }
      }

      return pb.l_2.a;
   }
}
