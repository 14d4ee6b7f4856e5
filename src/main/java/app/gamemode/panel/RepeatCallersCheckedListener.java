/*
 * Handles the repeat-callers switch. It logs the new value when DebugFlags.DEBUG is on and saves
 * it under the repeat-callers key. Turning the switch on is counted in stats, and the method then
 * calls updateDndFeature on the owner's overlay helper.
 */
package app.gamemode.panel;

import android.util.Log;
import android.widget.CompoundButton;

import app.firstlaunch.GameModePrefs;
import app.ui.handlers.BoolLogFormatter;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import dorvaza.GameStats;
import overlay.coroutines.OverlayHelper;
import kotlin.jvm.internal.Intrinsics;

public final class RepeatCallersCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final OverlaySettingsAdapter2 owner;

    public RepeatCallersCheckedListener(OverlaySettingsAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean z) {
        OverlaySettingsAdapter2 owner = this.owner;
        GameModePrefs preferenceManager = owner.getPreferenceManager();
        if (DebugFlags.DEBUG) {
            String message = BoolLogFormatter.format("setRepeatCallers to ", z);
            Log.d(GameModePrefs.TAG, message);
        }
        // apply() updates the in-memory preference at once and writes it to disk in the
        // background.
        preferenceManager.getSharedPreferences().edit().putBoolean(preferenceManager.context.getString(R.string.key_repeat_callers), z).apply();
        // Only turning the switch on increments the "repeat" count; turning it off records
        // nothing.
        if (z) {
            GameStats gameStats = preferenceManager.gameStats;
            if (gameStats != null) {
                gameStats.incrementCount("repeat");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mGameStats");
                throw null;
            }
        }
        // The preference is saved before the gameStats and overlayHelper checks, so an unset field
        // throws after the change is already stored.
        OverlayHelper overlayHelper = owner.overlayHelper;
        if (overlayHelper != null) {
            overlayHelper.updateDndFeature();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mOverlayHelper");
            throw null;
        }
    }
}
