/*
 * Completes a downloaded update when the dialog is clicked; the button pressed is not checked, so
 * any click calls completeUpdate() on the stored update manager.
 */
package app.moments;

import android.content.DialogInterface;

import com.motorola.gamemode.ui.launcher.GameCenterActivity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
   public final AppUpdateManager updateManager;

   public UpdateDialogClickListener(AppUpdateManager updateManager) {
      this.updateManager = updateManager;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      String tag = GameCenterActivity.TAG;
      Intrinsics.checkNotNullParameter(this.updateManager, "$updateManager");
      this.updateManager.completeUpdate();
   }
}
