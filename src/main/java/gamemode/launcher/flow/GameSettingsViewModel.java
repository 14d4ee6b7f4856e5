/*
 * Holds one game's mode settings for a settings screen and writes every change back through the
 * apps manager. The constructor launches GamePackageDetailsCoroutine for the package in the view
 * model scope, and settingsData starts empty. Each setter reads the current settingsData value and
 * uses a fresh default entity for the package while that value is still null. It then changes one
 * or two fields and saves the whole entity. When settingsData already has a value, the setters
 * change that same object in place without posting it, so the setters themselves do not notify
 * observers.
 */
package gamemode.launcher.flow;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import lighting.LightingSettings;
import app.database.AppDefaults;
import app.database.GameModeEntity;
import app.manager.AppsManagerFacade;

import com.motorola.gamemode.common.DebugFlags;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class GameSettingsViewModel extends ViewModel {
    public static final String TAG = DebugFlags.Companion.getLogTag();
    public final AppsManagerFacade appsManager;
    public final MutableLiveData<GameModeEntity> settingsData;

    public GameSettingsViewModel(String mGamePackage, AppsManagerFacade mAppsManager) {
        appsManager = mAppsManager;
        settingsData = new MutableLiveData<>();
        // viewModelScope cancels this coroutine when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new GamePackageDetailsCoroutine(this, mGamePackage).run(continuation));
    }

    @Override
    public final void onCleared() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "View model cleared");
        }
    }

    public final void setCornerSuppressionMode(String packageName, int newValue) {
        if (DebugFlags.DEBUG) {
            String strSb = "setCornerSuppressionMode : " + "package = " + packageName + " newValue = " + newValue;
            Log.d(TAG, strSb);
        }
        GameModeEntity entity = this.settingsData.getValue();
        if (entity == null) {
            entity = AppDefaults.createDefaultGameMode(packageName);
        }
        entity.cornerDetectionMode = newValue;
        // The entity is saved as a whole, so every other field is written with the value it
        // currently holds.
        appsManager.impl.saveEntity(entity);
    }

    public final void setPerformanceMode(String packageName, int newValue) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "setPerformanceMode : package = " + packageName + " newValue = " + newValue);
        }
        GameModeEntity entity = this.settingsData.getValue();
        if (entity == null) {
            entity = AppDefaults.createDefaultGameMode(packageName);
        }
        entity.highPerformanceState = newValue;
        // Turning high performance on (1) also sets settingEnabled to 1; any other value leaves
        // settingEnabled as it was.
        if (newValue == 1) {
            entity.settingEnabled = 1;
        }
        appsManager.impl.saveEntity(entity);
    }

    public final void setWifiLowLatency(String packageName, boolean newValue) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "setWifiLowLatency : package = " + packageName + " newValue = " + newValue);
        }
        GameModeEntity entity = this.settingsData.getValue();
        if (entity == null) {
            entity = AppDefaults.createDefaultGameMode(packageName);
        }
        entity.wifiLowLatency = newValue;
        appsManager.impl.saveEntity(entity);
    }

    public final void toggleTouchSensitivity(String packageName) {
        GameModeEntity entity = this.settingsData.getValue();
        if (entity == null) {
            entity = AppDefaults.createDefaultGameMode(packageName);
        }
        int tSS = entity.touchSensitivityState;
        // XOR with 1 flips 0 to 1 and 1 to 0. Any other value only has its low bit flipped, for
        // example 2 becomes 3.
        int enabled = tSS ^ 1;
        entity.touchSensitivityState = enabled;
        if (DebugFlags.DEBUG) {
            String strSb = "toggleTouchSensitivity : " + "package = " + packageName + ", enabled = " + enabled;
            Log.d(TAG, strSb);
        }
        appsManager.impl.saveEntity(entity);
    }

    public final void toggleDarkAware(String packageName) {
        GameModeEntity entity = this.settingsData.getValue();
        if (entity == null) {
            entity = AppDefaults.createDefaultGameMode(packageName);
        }
        int dSS = entity.displayEnhancementState;
        // This is the same flip as for touch sensitivity: 0 becomes 1 and 1 becomes 0.
        int enabled = dSS ^ 1;
        entity.displayEnhancementState = enabled;
        if (DebugFlags.DEBUG) {
            String strSb = "toggleDarkAware : " + "package = " + packageName + ", enabled = " + enabled;
            Log.d(TAG, strSb);
        }
        appsManager.impl.saveEntity(entity);
    }

    public final void toggleAcousticLight(String packageName) {
        GameModeEntity entity = this.settingsData.getValue();
        if (entity == null) {
            entity = AppDefaults.createDefaultGameMode(packageName);
        }
        String alC = entity.alControls;
        int aS = LightingSettings.getValue(alC);
        // The light turns on (1) when the value read from alControls is 0 or 3. It turns off (0)
        // for any other value, for example 1 or 2 becomes 0.
        boolean enabled = aS == 0 || LightingSettings.getValue(alC) == 3;
        // withValue yields a new control string, which must be stored back on the entity for the
        // change to be saved.
        String alControls = LightingSettings.withValue(alC, enabled ? 1 : 0);
        entity.alControls = alControls;
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "toggleAcousticLight : " + "package = " + packageName + " setting = " + alControls);
        }
        appsManager.impl.saveEntity(entity);
    }
}
