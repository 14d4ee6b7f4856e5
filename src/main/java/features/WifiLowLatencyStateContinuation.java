/*
 * Resume state for the suspending WifiLowLatencyHelper.updateGameModeState. The fields keep the
 * helper, a boolean, the last result and a label between suspensions. invokeSuspend re-enters that
 * method with this object, and the completion given to the constructor is the caller awaiting the
 * result.
 */
package features;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.motorola.gamemode.features.WifiLowLatencyHelper",
   f = "WifiLowLatencyHelper.kt",
   l = 133,
   m = "setGameModeState"
)
public final class WifiLowLatencyStateContinuation extends ContinuationImpl {
   public WifiLowLatencyHelper savedHelper;
   public boolean savedFlag;
   public Object result;
   public int label;
   public final WifiLowLatencyHelper helper;

   public WifiLowLatencyStateContinuation(WifiLowLatencyHelper helper, Continuation<? super WifiLowLatencyStateContinuation> completion) {
      super((Continuation) completion);
      this.helper = helper;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets label's top bit before calling back in with this object as the continuation.
      this.label |= Integer.MIN_VALUE;
      return WifiLowLatencyHelper.updateGameModeState(this.helper, false, this);
   }
}
