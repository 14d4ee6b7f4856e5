package app.moments;

import android.content.DialogInterface;

import com.motorola.gamemode.ui.launcher.GameCenterActivity;

public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
   public final i8.b_2 updateManager;

   public UpdateDialogClickListener(i8.b_2 updateManager) {
      this.updateManager = updateManager;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      String tag = GameCenterActivity.TAG;
      bc.l_2.f(this.updateManager, "$updateManager");
      this.updateManager.c();
   }
}
