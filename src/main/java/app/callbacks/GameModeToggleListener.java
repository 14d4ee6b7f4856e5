/*
 * Handles the game-mode switch on the preference settings screen. Turning it on while game mode is
 * off stores the enabled state, starts activity detection, launches a coroutine that records game
 * mode as on in the moments database, refreshes the screen, hides the off message and rebuilds the
 * options menu. While game mode is on, any change of the switch instead opens a consent dialog
 * whose turn-off button goes to PreferenceDisableClickListener and whose dismissal goes to
 * PreferenceDismissListener. Unchecking while game mode is already off does nothing.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.PreferenceSettingsActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.gamemode.GameModeDetector;
import app.moments3.MomentsDatabaseManager;
import app.moments3.UpdateGameModeContinuationKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class GameModeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public GameModeToggleListener(PreferenceSettingsActivity activity) {
        this.activity = activity;
    }
    public final PreferenceSettingsActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Entered when the switch is turned on, or when game mode is already on; unchecked with
        // game mode off skips both branches.
        if (isChecked || this.activity.getGMPreferenceManager().isGameModeEnabled()) {
            // Only reachable with isChecked true, since game mode off and the outer test passing
            // needs a checked switch.
            if (!this.activity.getGMPreferenceManager().isGameModeEnabled()) {
                if (DebugFlags.DEBUG) {
                    Log.d(PreferenceSettingsActivity.TAG, "setGameModeEnabled");
                }
                PreferenceSettingsActivity activity = this.activity;
                activity.getGMPreferenceManager().setGameModeEnabled(true, false);

                GameModeDetector detectionManager = activity.mActivityDetectionManager;
                // The activity's lateinit fields must be set before the switch fires; an unset one
                // throws UninitializedPropertyAccessException after the enabled state has already
                // been stored.
                if (detectionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mActivityDetectionManager");
                    throw null;
                }
                detectionManager.startActivityDetection();

                MomentsDatabaseManager databaseManager = activity.mMomentsDatabaseManager;
                if (databaseManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mMomentsDatabaseManager");
                    throw null;
                }
                // The lambda ignores its scope argument and only forwards the continuation to
                // updateGameModeToOnInMoments.
                Function2<CoroutineScope, Continuation<? super Unit>, Object> continuation = (scope, cont) -> UpdateGameModeContinuationKt.updateGameModeToOnInMoments(databaseManager, cont);
                // The coroutine runs on the database manager's own scope, so this method does not
                // wait for the database write before refreshing the screen.
                BuildersKt.launch(databaseManager.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, continuation);

                activity.refreshState();

                View gameModeOffMsg = activity.mGameModeOffMsg;
                if (gameModeOffMsg == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mGameModeOffMsg");
                    throw null;
                }
                // GONE takes the off message out of the layout instead of only hiding it.
                gameModeOffMsg.setVisibility(View.GONE);
                // Makes the platform rebuild the options menu so it can match the new state.
                activity.invalidateOptionsMenu();
            } else {
                // The dialog leaves the switch and stored state as they are; any change is made
                // only by the button and dismiss listeners.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                PreferenceSettingsActivity activity = this.activity;
                builder.setTitle(R.string.game_mode_consent_title);
                // Cancelable, so back or an outside tap also closes it; the dismiss listener runs
                // however the dialog closes, including after either button.
                builder.setMessage(R.string.game_mode_consent_msg).setCancelable(true).setNegativeButton(R.string.app_remove_alert_cancel, new PreferenceSettingsClickListener()).setPositiveButton(R.string.turn_off_btn, new PreferenceDisableClickListener(activity)).setOnDismissListener(new PreferenceDismissListener(this.activity));
                builder.create().show();
            }
        }
    }
}
