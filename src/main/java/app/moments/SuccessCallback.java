package app.moments;

import com.motorola.gamemode.ui.launcher.GameCenterActivity;

/**
 * Forwards a success result unchanged to the function given at construction.
 */
public final class SuccessCallback implements v6.b_2 {
   public final ac.l_2 function;

   public SuccessCallback(UpdateCheckHandler function) {
      this.function = function;
   }

   @Override
   public final void b(Object result) {
      String tag = GameCenterActivity.TAG;
      ac.l_2 function = this.function;
      bc.l_2.f(function, "$tmp0");
      function.c(result);
   }
}
