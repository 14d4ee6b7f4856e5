package app.moments;

import android.util.Log;

import com.motorola.gamemode.ui.launcher.GameCenterActivity;

/**
 * Reacts to update status changes; statuses other than 0, 2, 4, 5 and 11 are ignored.
 */
public final class UpdateStateListener implements m8.a_2 {
   public final GameCenterActivity activity;
   public final i8.b_2 updateManager;

   public UpdateStateListener(GameCenterActivity activity, i8.b_2 updateManager) {
      this.activity = activity;
      this.updateManager = updateManager;
   }

   @Override
   public final void a(k8.b_2 state) {
      String tag = GameCenterActivity.TAG;
      bc.l_2.f(this.activity, "this$0");
      bc.l_2.f(this.updateManager, "$updateManager");
      int status = state.c();
      String message;
      GameCenterActivity activity;
      i8.b_2 updateManager;
      if (status != 0) {
         if (status != 2) {
            if (status == 11) {
               Log.i(tag, "doUpdate: downloaded");
               activity = this.activity;
               // The dialog is skipped while the activity is finishing.
               if (!activity.isFinishing()) {
                  activity.showUpdateDialog(this.updateManager);
               }

               return;
            }

            if (status != 4) {
               if (status != 5) {
                  return;
               }

               message = "doUpdate: updated failed or unknown";
            } else {
               Log.i(tag, "doUpdate: installed");
               // After c(), the listener stored on the activity is passed to b(); it must have
               // been set beforehand, as UpdateCheckHandler does, or a NullPointerException is
               // thrown after j().
               updateManager = this.updateManager;
               updateManager.c();
               UpdateStateListener listener = this.activity.updateListener;
               if (listener != null) {
                  updateManager.b(listener);
                  return;
               } else {
                  bc.l_2.j("updateListener");
                  throw null;
               }
            }
         } else {
            message = "doUpdate: downloading";
         }
      } else {
         // 0 and 5 log the same failure message; 2 only logs.
         message = "doUpdate: updated failed or unknown";
      }

      Log.i(tag, message);
   }
}
