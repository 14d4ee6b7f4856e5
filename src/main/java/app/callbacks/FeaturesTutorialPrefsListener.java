/*
 * Watches shared preferences and closes the features tutorial once game mode is no longer active.
 */
package app.callbacks;

import android.content.SharedPreferences;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.FeaturesTutorialActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FeaturesTutorialPrefsListener
    implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final FeaturesTutorialActivity activity;

    public FeaturesTutorialPrefsListener(FeaturesTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        String tag = FeaturesTutorialActivity.Companion.getTAG();
        FeaturesTutorialActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null key and every key other than game_mode_active are ignored; a key reaches the
        // check below only if it passes both the hash comparison and equals.
        if (key != null && key.hashCode() == 1917453397
                && key.equals("game_mode_active")) {
            // The change is logged only when DebugFlags.DEBUG is set.
            if (DebugFlags.DEBUG) {
                android.util.Log.d(
                        FeaturesTutorialActivity.Companion.getTAG(),
                        "MOTO_GAME_MODE_ACTIVE changed ");
            }
            // The current state is read from the preference manager rather than from the event, so
            // a change that still leaves game mode active keeps the tutorial open.
            if (!activity.mGMPreferenceManager.isInGameMode()) {
                activity.finish();
            }
        }
    }
}
