package app.moments;

import android.util.Log;

import com.motorola.gamemode.ui.launcher.GameCenterActivity;

public final class UpdateCheckHandler extends bc.m_2 implements ac.l_2 {
   public final GameCenterActivity activity;
   public final v6.o_2 appUpdateManager;
   public final i8.b_2 updateManager;

   public UpdateCheckHandler(GameCenterActivity activity, i8.b_2 updateManager, v6.o_2 appUpdateManager) {
      super(1);
      this.activity = activity;
      this.updateManager = updateManager;
      this.appUpdateManager = appUpdateManager;
   }

   /**
    * The result argument is not read; each check re-reads the task with b(), and a null read
    * counts as no match.
    */
   @Override
   public final Object c(Object result) {
      String tag = GameCenterActivity.TAG;
      GameCenterActivity activity = this.activity;
      Log.i(tag, "handleUpdate: ");
      Log.i(tag, "handleFlexibleUpdate: ");
      v6.o_2 task = this.appUpdateManager;
      i8.a_2 info = (i8.a_2)task.b();
      boolean matches;
      // Availability 3 with a non-null a(c(1)) takes the immediate path; otherwise the checks from
      // the flexible path run.
      if (info != null && info.a == 3) {
         matches = true;
      } else {
         matches = false;
      }

      i8.b_2 updateManager = this.updateManager;
      if (matches) {
         info = (i8.a_2)task.b();
         if (info != null && info.a(i8.d_2.c(1)) != null) {
            matches = true;
         } else {
            matches = false;
         }

         if (matches) {
            Log.i(tag, "handleImmediateUpdate: ");
            // Accepts availability 2 or 3 and returns with nothing done when neither holds.
            info = (i8.a_2)task.b();
            if (info != null && info.a == 2) {
               matches = true;
            } else {
               info = (i8.a_2)task.b();
               if (info != null && info.a == 3) {
                  matches = true;
               } else {
                  matches = false;
               }
            }

            if (!matches) {
               return pb.l_2.a;
            }

            info = (i8.a_2)task.b();
            // a() on the update manager runs only if c(1) still matches on this fresh read.
            if (info != null && info.a(i8.d_2.c(1)) != null) {
               Object latest = task.b();
               bc.l_2.c(latest);
               updateManager.a((i8.a_2)latest, activity);
            }

            return pb.l_2.a;
         }
      }

      info = (i8.a_2)task.b();
      if (info != null && info.a == 2) {
         matches = true;
      } else {
         info = (i8.a_2)task.b();
         if (info != null && info.a == 3) {
            matches = true;
         } else {
            matches = false;
         }
      }

      // Availability 2 or 3 with a non-null a(c(0)) starts the flexible update.
      if (matches) {
         info = (i8.a_2)task.b();
         if (info != null && info.a(i8.d_2.c(0)) != null) {
            matches = true;
         } else {
            matches = false;
         }

         if (matches) {
            Log.i(tag, "doUpdate: ");
            // The listener is stored on the activity before it is registered, because
            // UpdateStateListener reads activity.updateListener back on status 4.
            UpdateStateListener listener = new UpdateStateListener(activity, updateManager);
            activity.updateListener = listener;
            updateManager.d(listener);
            updateManager.f((i8.a_2)task.b(), activity, i8.d_2.c(0));
            return pb.l_2.a;
         }
      }

      // Any other case only logs the availability, printed as "null" when the task has no value.
      StringBuilder builder = new StringBuilder("handleFlexibleUpdate: looks like no available updates on PS, updateAvailability = ");
      i8.a_2 latestInfo = (i8.a_2)task.b();
      Integer availability;
      if (latestInfo != null) {
         availability = latestInfo.a;
      } else {
         availability = null;
      }

      builder.append(String.valueOf(availability));
      builder.append(" ");
      String message = builder.toString();
      Log.i(tag, message);
      return pb.l_2.a;
   }
}
