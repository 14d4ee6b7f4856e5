/*
 * Adapts a Play services task success callback to a Kotlin function: each successful result is
 * passed unchanged to the wrapped UpdateCheckHandler, and a null function throws before the call.
 */
package app.moments;

import com.motorola.gamemode.ui.launcher.GameCenterActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SuccessCallback implements OnSuccessListener {
   public final Function1 function;

   public SuccessCallback(UpdateCheckHandler function) {
      this.function = function;
   }

   @Override
   public final void onSuccess(Object result) {
      String tag = GameCenterActivity.TAG;
      Function1 function = this.function;
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      function.invoke(result);
   }
}
