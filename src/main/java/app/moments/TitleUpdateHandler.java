package app.moments;

import com.motorola.gamemode.ui.launcher.GameCenterActivity;

public final class TitleUpdateHandler extends bc.m_2 implements ac.l_2 {
   public final GameCenterActivity activity;

   public TitleUpdateHandler(GameCenterActivity activity) {
      super(1);
      this.activity = activity;
   }

   @Override
   public final Object c(Object result) {
      String title = (String)result;
      // The title is passed to s() on G()'s result; when G() returns null the title is dropped.
      h.a_2 actionBar = this.activity.G();
      if (actionBar != null) {
         actionBar.s(title);
      }

      return pb.l_2.a;
   }
}
