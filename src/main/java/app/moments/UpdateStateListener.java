/*
 * Reacts to install state updates from the update manager by status. Status 2 is logged as
 * downloading, and 0 and 5 as failed or unknown. Status 11 shows the activity's update dialog
 * unless the activity is finishing, and 4 completes the update and unregisters the listener kept
 * on the activity. Any other status is ignored without a log.
 */
package app.moments;

import android.util.Log;

import com.motorola.gamemode.ui.launcher.GameCenterActivity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateStateListener implements InstallStateUpdatedListener {
   public final GameCenterActivity activity;
   public final AppUpdateManager updateManager;

   public UpdateStateListener(GameCenterActivity activity, AppUpdateManager updateManager) {
      this.activity = activity;
      this.updateManager = updateManager;
   }

   @Override
   public final void onStateUpdate(InstallState state) {
      String tag = GameCenterActivity.TAG;
      Intrinsics.checkNotNullParameter(this.activity, "this$0");
      Intrinsics.checkNotNullParameter(this.updateManager, "$updateManager");
      // Only statuses 0, 2, 4, 5 and 11 lead anywhere, and the shared log call at the end serves
      // the three message cases.
      int status = state.installStatus();
      String message;
      GameCenterActivity activity;
      AppUpdateManager updateManager;
      if (status != 0) {
         if (status != 2) {
            if (status == 11) {
               Log.i(tag, "doUpdate: downloaded");
               activity = this.activity;
               // Same check as InstallStatusHandler, so a download finished by either path offers
               // the same dialog.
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
               // After completeUpdate(), the listener stored on the activity is passed to
               // unregisterListener(); it must have been set beforehand, as UpdateCheckHandler
               // does, or a NullPointerException is thrown after
               // throwUninitializedPropertyAccessException().
               updateManager = this.updateManager;
               updateManager.completeUpdate();
               // The listener unregistered is the one stored on the activity, which may differ
               // from this instance if another one replaced it there.
               UpdateStateListener listener = this.activity.updateListener;
               if (listener != null) {
                  updateManager.unregisterListener(listener);
                  return;
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("updateListener");
                  throw null;
               }
            }
         } else {
            message = "doUpdate: downloading";
         }
      } else {
         message = "doUpdate: updated failed or unknown";
      }

      Log.i(tag, message);
   }
}
