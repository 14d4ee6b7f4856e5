/*
 * Keeps FeatureId.immersiveModeOn in step with stored settings. When the "immersive_mode_status"
 * key changes, it rereads the value through the owner's settingsStore rather than the prefs
 * argument, and logs it in debug builds. Other keys and a null key are ignored.
 */
package features;

import android.content.SharedPreferences;
import android.util.Log;

import com.motorola.gamemode.common.DebugFlags;
import app.ui.handlers.BoolLogFormatter;
import kotlin.jvm.internal.Intrinsics;

public final class ImmersiveModeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
   public final FeatureId owner;

   public ImmersiveModeListener(FeatureId owner) {
      this.owner = owner;
   }

   @Override
   public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
      FeatureId helper = this.owner;
      Intrinsics.checkNotNullParameter(helper, "this$0");
      // The hash comparison is a quick filter, and equals confirms the key.
      if (key != null && key.hashCode() == -1177956726 && key.equals("immersive_mode_status")) {
         boolean immerviseModeValue = helper.immersiveModeOn = helper.settingsStore.isImmersiveModeOn();
         if (DebugFlags.DEBUG) {
            Log.d(FeatureId.TAG, BoolLogFormatter.format("Immersive mode new value: ", immerviseModeValue));
         }
      }

   }
}
