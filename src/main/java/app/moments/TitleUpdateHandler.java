package app.moments;

import com.motorola.gamemode.ui.launcher.GameCenterActivity;

import androidx.appcompat.app.ActionBar;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TitleUpdateHandler extends Lambda implements Function1 {
   public final GameCenterActivity activity;

   public TitleUpdateHandler(GameCenterActivity activity) {
      super(1);
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object result) {
      String title = (String)result;
      // The title is passed to setTitle() on getSupportActionBar()'s result; when that returns null
      // the title is dropped.
      ActionBar actionBar = this.activity.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setTitle(title);
      }

      return Unit.INSTANCE;
   }
}
