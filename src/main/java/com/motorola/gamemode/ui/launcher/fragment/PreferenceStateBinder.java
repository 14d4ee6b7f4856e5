/*
 * Copies one game's stored settings entity into the settings screen's preference widgets each time
 * the observed data emits. A null entity is replaced with defaults for the fragment's package, so
 * the widgets always show some state. Each preference is fetched by key and updated only if it
 * still exists and is visible, which skips whatever updatePreferences removed as unsupported.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import android.util.Log;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import lighting.LightingSettings;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.CustomSwitchPreference;

import app.database.AppDefaults;
import app.database.GameModeEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PreferenceStateBinder extends Lambda implements Function1 {
    public final GameSpecificSettingsFragment fragment;

    public PreferenceStateBinder(GameSpecificSettingsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj)
    {
        GameModeEntity gameModeEntity = (GameModeEntity) obj;
        GameSpecificSettingsFragment gameSpecificSettingsFragment = this.fragment;
        if (gameModeEntity == null) {
            gameModeEntity = AppDefaults.createDefaultGameMode(gameSpecificSettingsFragment.getArgs().packageName);
        }

        CustomSwitchPreference highPerformancePref =
                (CustomSwitchPreference) gameSpecificSettingsFragment.findPreference(
                        gameSpecificSettingsFragment.getString(R.string.key_high_performance));
        Preference performanceModePref = gameSpecificSettingsFragment.findPreference(
                gameSpecificSettingsFragment.getString(R.string.key_performance_mode));
        CustomSwitchPreference touchSensitivityPref =
                (CustomSwitchPreference) gameSpecificSettingsFragment.findPreference(
                        gameSpecificSettingsFragment.getString(R.string.key_touch_sensitivity));
        CustomSwitchPreference darkAwarePref =
                (CustomSwitchPreference) gameSpecificSettingsFragment.findPreference(
                        gameSpecificSettingsFragment.getString(R.string.key_dark_aware));
        CustomSwitchPreference acousticLightingPref =
                (CustomSwitchPreference) gameSpecificSettingsFragment.findPreference(
                        gameSpecificSettingsFragment.getString(R.string.key_acoustic_lighting));
        CustomSwitchPreference palmRejectionPref =
                (CustomSwitchPreference) gameSpecificSettingsFragment.findPreference(
                        gameSpecificSettingsFragment.getString(R.string.key_palm_rejection_gs));
        Preference cornerMarginPref = gameSpecificSettingsFragment.findPreference(
                gameSpecificSettingsFragment.getString(R.string.key_palm_rejection_adv_gs));
        ListPreference refreshRatePref =
                (ListPreference) gameSpecificSettingsFragment.findPreference(
                        gameSpecificSettingsFragment.getString(R.string.key_display_refresh_rate));
        Preference downScalingPref = gameSpecificSettingsFragment.findPreference(
                gameSpecificSettingsFragment.getString(R.string.key_down_scale));
        CustomSwitchPreference wifiLowLatencyPref =
                (CustomSwitchPreference) gameSpecificSettingsFragment.findPreference(
                        gameSpecificSettingsFragment.getString(R.string.key_wifi_low_latency));

        if (DebugFlags.DEBUG) {
            Log.d(GameSpecificSettingsFragment.TAG, "Load Screen : pkg : " + gameModeEntity.packageName);
        }

        // Any positive high-performance state checks this switch, while the performance-mode entry
        // maps the same state to a summary text.
        if (highPerformancePref != null && highPerformancePref.isVisible()) {
            highPerformancePref.setChecked(gameModeEntity.highPerformanceState > 0);
        }
        if (performanceModePref != null && performanceModePref.isVisible()) {
            performanceModePref.setSummary(
                    gameSpecificSettingsFragment.getString(getPerformanceModeSummary(gameModeEntity.highPerformanceState)));
        }

        if (touchSensitivityPref != null && touchSensitivityPref.isVisible()) {
            // Touch sensitivity and dark aware are checked only when their state is exactly 1; any
            // other value leaves them unchecked.
            touchSensitivityPref.setChecked(gameModeEntity.touchSensitivityState == 1);

        }
        if (darkAwarePref != null && darkAwarePref.isVisible()) {
            darkAwarePref.setChecked(gameModeEntity.displayEnhancementState == 1);

        }
        if (acousticLightingPref != null && acousticLightingPref.isVisible()) {
            // Acoustic lighting shows as on when LightingSettings maps alControls to 0 or 3; any
            // other result shows it off.
            acousticLightingPref.setChecked(
                    LightingSettings.getValue(gameModeEntity.alControls) == 0
                    || LightingSettings.getValue(gameModeEntity.alControls) == 3
            );
        }
        if (palmRejectionPref != null && palmRejectionPref.isVisible()) {
            palmRejectionPref.setChecked(gameModeEntity.cornerDetectionMode > 0);
        }
        if (cornerMarginPref != null && cornerMarginPref.isVisible()) {
            cornerMarginPref.setSummary(
                    gameSpecificSettingsFragment.getString(getCornerMarginSummary(gameModeEntity.cornerDetectionMode)));
        }
        if (refreshRatePref != null && refreshRatePref.isVisible()) {
            final String refreshRate = String.valueOf(gameModeEntity.displayRefreshRate);
            refreshRatePref.setEnabled(true);
            // The "%s" summary makes a ListPreference show the selected entry's label. Setting the
            // value then selects the entry whose value string equals the stored rate, so 120
            // selects "120".
            refreshRatePref.setSummary("%s");
            refreshRatePref.setValue(refreshRate);
            // A high-performance state of 2 overrides this with a fixed disabled message and greys
            // out the list. Enabled and the "%s" summary are reset first, so leaving state 2
            // restores them.
            if (gameModeEntity.highPerformanceState == 2) {
                refreshRatePref.setSummary(gameSpecificSettingsFragment.getString(
                        R.string.display_refresh_rate_disabled_desc));
                refreshRatePref.setEnabled(false);
            }
        }
        if (downScalingPref != null && downScalingPref.isVisible()) {
            Preference preference5 = downScalingPref;
            String summary = getDownscaleSummary(gameSpecificSettingsFragment, gameModeEntity.scaleFactor);
            Intrinsics.checkNotNull(summary);
            preference5.setSummary(summary);
        }
        if (wifiLowLatencyPref != null && wifiLowLatencyPref.isVisible()) {
            wifiLowLatencyPref.setChecked(gameModeEntity.wifiLowLatency);
        }

        return Unit.INSTANCE;
    }

    /**
     * Maps the corner detection mode: 0 gives the disable text, 2 gives small area, and any other
     * value, including 1, gives large area.
     */
    private final int getCornerMarginSummary(int i) {
        return i != 0 ? i != 2 ? R.string.corner_detection_option_large_area : R.string.corner_detection_option_small_area : R.string.corner_detection_option_disable;
    }

    /**
     * Maps the performance state: 1 gives turbo, 2 gives battery saving, and any other value,
     * including 0, gives balanced.
     */
    private final int getPerformanceModeSummary(int i) {
        return i != 1 ? i != 2 ? R.string.perf_mode_maxe_balanced_title : R.string.perf_mode_maxe_battery_saving_title : R.string.perf_mode_maxe_turbo_title;
    }

    private final String getDownscaleSummary(
            GameSpecificSettingsFragment gameSpecificSettingsFragment,
            int i)
    {
        // Only a scale factor of exactly 70 reads as reduced; any other value, such as 100, shows
        // the original title.
        return gameSpecificSettingsFragment.getString(i != 70 ? R.string.downscaling_feature_original_title : R.string.downscaling_feature_reduced);
    }
}
