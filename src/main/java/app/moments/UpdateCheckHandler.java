/*
 * Chooses and starts an in-app update from the AppUpdateInfo held by a Play services task. An
 * immediate update is tried first when availability is 3 and the immediate type is allowed.
 * Otherwise a flexible update starts when availability is 2 or 3 and the flexible type is allowed,
 * after a new UpdateStateListener is stored on the activity and registered with the update
 * manager. When neither applies, the availability is logged.
 */
package app.moments;

import android.content.IntentSender;
import android.util.Log;

import com.motorola.gamemode.ui.launcher.GameCenterActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UpdateCheckHandler extends Lambda implements Function1 {
   public final GameCenterActivity activity;
   /**
    * This task's result is read by every check; it is read, not awaited, so it must already hold a
    * result when invoke() runs.
    */
   public final Task appUpdateManager;
   public final AppUpdateManager updateManager;

   public UpdateCheckHandler(GameCenterActivity activity, AppUpdateManager updateManager, Task appUpdateManager) {
      super(1);
      this.activity = activity;
      this.updateManager = updateManager;
      this.appUpdateManager = appUpdateManager;
   }

   /**
    * The result argument is not read; each check re-reads the task with getResult(), and a null
    * read counts as no match.
    */
   @Override
   public final Object invoke(Object result) {
      String tag = GameCenterActivity.TAG;
      GameCenterActivity activity = this.activity;
      Log.i(tag, "handleUpdate: ");
      Log.i(tag, "handleFlexibleUpdate: ");
      Task task = this.appUpdateManager;
      AppUpdateInfo info = (AppUpdateInfo)task.getResult();
      boolean matches;
      // Availability 3 with the immediate type allowed takes the immediate path; otherwise the
      // checks from the flexible path run.
      if (info != null && info.updateAvailability() == 3) {
         matches = true;
      } else {
         matches = false;
      }

      AppUpdateManager updateManager = this.updateManager;
      if (matches) {
         info = (AppUpdateInfo)task.getResult();
         if (info != null && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
            matches = true;
         } else {
            matches = false;
         }

         if (matches) {
            Log.i(tag, "handleImmediateUpdate: ");
            info = (AppUpdateInfo)task.getResult();
            if (info != null && info.updateAvailability() == 2) {
               matches = true;
            } else {
               info = (AppUpdateInfo)task.getResult();
               if (info != null && info.updateAvailability() == 3) {
                  matches = true;
               } else {
                  matches = false;
               }
            }

            // Returning here skips the flexible checks entirely, even though only the immediate
            // branch was tried.
            if (!matches) {
               return Unit.INSTANCE;
            }

            info = (AppUpdateInfo)task.getResult();
            // The immediate flow starts only if the immediate type is still allowed on this fresh
            // read. Its result comes back to the activity under request code 100.
            if (info != null && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
               Object latest = task.getResult();
               Intrinsics.checkNotNull(latest);
               try {
                  updateManager.startUpdateFlowForResult((AppUpdateInfo)latest, 1, activity, 100);
               } catch (IntentSender.SendIntentException e) {
                  // A failure to send the update intent is rethrown as a RuntimeException rather
                  // than handled here.
                  throw new RuntimeException(e);
               }
            }

            return Unit.INSTANCE;
         }
      }

      info = (AppUpdateInfo)task.getResult();
      if (info != null && info.updateAvailability() == 2) {
         matches = true;
      } else {
         info = (AppUpdateInfo)task.getResult();
         if (info != null && info.updateAvailability() == 3) {
            matches = true;
         } else {
            matches = false;
         }
      }

      // Availability 2 or 3 with the flexible type allowed starts the flexible update.
      if (matches) {
         info = (AppUpdateInfo)task.getResult();
         if (info != null && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))) {
            matches = true;
         } else {
            matches = false;
         }

         if (matches) {
            Log.i(tag, "doUpdate: ");
            // The listener is stored and registered before the flow starts so install states from
            // this update reach it, and so UpdateStateListener can later find it on the activity
            // to unregister it.
            UpdateStateListener listener = new UpdateStateListener(activity, updateManager);
            activity.updateListener = listener;
            updateManager.registerListener(listener);
            try {
               // Unlike the immediate call, this uses the AppUpdateOptions overload with flexible
               // options; the result also comes back under request code 100.
               updateManager.startUpdateFlowForResult((AppUpdateInfo)task.getResult(), activity, AppUpdateOptions.defaultOptions(0), 100);
            } catch (IntentSender.SendIntentException e) {
               throw new RuntimeException(e);
            }
            return Unit.INSTANCE;
         }
      }

      // Example: availability 1 logs "... updateAvailability = 1 ", and a null info logs "null"
      // through String.valueOf.
      StringBuilder builder = new StringBuilder("handleFlexibleUpdate: looks like no available updates on PS, updateAvailability = ");
      AppUpdateInfo latestInfo = (AppUpdateInfo)task.getResult();
      Integer availability;
      if (latestInfo != null) {
         availability = latestInfo.updateAvailability();
      } else {
         availability = null;
      }

      builder.append(String.valueOf(availability));
      builder.append(" ");
      String message = builder.toString();
      Log.i(tag, message);
      return Unit.INSTANCE;
   }
}
