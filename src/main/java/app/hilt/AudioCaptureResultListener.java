/*
 * Receives the result of a launched activity and acts only when the result code is RESULT_OK. It
 * then builds a start intent for GMAudioCaptureService that carries the returned data, stores it
 * in GMPersistentService.MediaProjectionHolder, and toggles acoustic light for the current game
 * package through the view model. Any other result code leaves both the holder and the setting
 * untouched.
 */
package app.hilt;

import android.app.Activity;
import android.content.Intent;

import com.motorola.gamemode.GMPersistentService;
import com.motorola.gamemode.acousticlight.GMAudioCaptureService;
import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingsFragment;
import gamemode.launcher.flow.GameSettingsViewModel;
import kotlin.jvm.internal.Intrinsics;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class AudioCaptureResultListener implements ActivityResultCallback {
    public final GameSpecificSettingsFragment settingsFragment;

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        String str = GameSpecificSettingsFragment.TAG;
        Intrinsics.checkNotNullParameter(this.settingsFragment, "this$0");
        Intrinsics.checkNotNullParameter(result, "result");
        if (result.getResultCode() == Activity.RESULT_OK) {
            // This is an explicit intent aimed at GMAudioCaptureService; the action string selects
            // its start path.
            Intent intent = new Intent(this.settingsFragment.requireContext(), (Class<?>) GMAudioCaptureService.class);
            intent.setAction("GMAudioCaptureService:Start");
            Intent intent2 = result.getData();
            // An OK result that carries no data intent throws here, before anything is stored or
            // toggled.
            Intrinsics.checkNotNull(intent2);
            intent.putExtra("GMAudioCaptureService:Extra:ResultData", intent2);
            // The intent is stored, not started, here. Storing it comes before the toggle so the
            // holder is already set when the view model acts.
            GMPersistentService.MediaProjectionHolder.setMediaProjectionIntent(intent);
            GameSettingsViewModel gameSettingsViewModel = this.settingsFragment.gameSpecificSettingsViewModel;
            if (gameSettingsViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mGameSpecificSettingsViewModel");
                throw null;
            }
            // This is the same toggle AcousticLightPreferenceListener makes, reached here only
            // after the result arrives.
            gameSettingsViewModel.toggleAcousticLight(this.settingsFragment.getArgs().packageName);
        }
    }

    public AudioCaptureResultListener(GameSpecificSettingsFragment gameSpecificSettingsFragment) {
        this.settingsFragment = gameSpecificSettingsFragment;
    }
}
