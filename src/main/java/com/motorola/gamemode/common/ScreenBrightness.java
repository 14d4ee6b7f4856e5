/*
 * initMinMaxBrightness should run before getBrightnessPercent; until it does, maxBrightness stays
 * 1.0. It asks a brightness provider about display 0 and copies brightnessMaximum. When the
 * provider fails or returns nothing, it falls back to a per-device value from modelGammaMap,
 * unless high brightness mode is on. getBrightnessPercent then scales the raw setting against 255
 * × maxBrightness and clamps the result to 0..100.
 */
package com.motorola.gamemode.common;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import app.gamemode.system.BrightnessInfo;
import app.gamemode.system.BuildFlags;

import com.motorola.android.provider.MotorolaSettings;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.math.MathKt;

/**
 * Converts the screen_brightness setting to a percent. maxBrightness is the upper scale factor and
 * receives the display's brightnessMaximum.
 */
public final class ScreenBrightness {
    public static float maxBrightness = 1.0f;
    public static final Map<String, Float> modelGammaMap;
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    static {
        // Keys are compared with BuildFlags.deviceName.
        Map<String, Float> mapOf = MapsKt.mapOf(new Pair("bronco", Float.valueOf(0.8532507f)), new Pair("rtwo", Float.valueOf(0.85440856f)), new Pair("zeekr", Float.valueOf(0.85440856f)), new Pair("lyriq", Float.valueOf(0.8532507f)));
        modelGammaMap = mapOf;
    }

    public static void initMinMaxBrightness(Context context) {
        Bundle args = new Bundle();
        // Only display 0 is queried.
        args.putInt("display_id", 0);
        Bundle info = null;
        try {
            info = context.getContentResolver().call("com.motorola.settings.proxy.providers.BrightnessInfoProvider", "getBrightnessInfo", (String) null, args);
        } catch (Exception ex) {
            // Provider failures are logged and then handled the same as an empty answer.
            Log.e(TAG, ex.getLocalizedMessage(), ex);
        }
        BrightnessInfo brightnessInfo = null;
        if (info != null) {
            float brightness = info.getFloat("brightness");
            float adjustedBrightness = info.getFloat("adjustedBrightness");
            float currentBrightness = info.getFloat("currentBrightness");
            float brightnessMinimum = info.getFloat("brightnessMinimum");
            float brightnessMaximum = info.getFloat("brightnessMaximum");
            int highBrightnessMode = info.getInt("highBrightnessMode");
            float highBrightnessTransitionPoint = info.getFloat("highBrightnessTransitionPoint");
            int brightnessMaxReason = info.getInt("brightnessMaxReason");
            brightnessInfo = new BrightnessInfo(brightness, adjustedBrightness, currentBrightness, brightnessMinimum, brightnessMaximum, highBrightnessMode, highBrightnessTransitionPoint, brightnessMaxReason);
        }
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "initMinMaxBrightness: info = " + brightnessInfo);
        }
        if (brightnessInfo == null) {
            boolean isHBMOn = MotorolaSettings.Global.getInt(context.getContentResolver(), "screen_high_brightness_mode", 0) == 1;
            if (isHBMOn) {
                // With high brightness mode on (setting 1), maxBrightness keeps its previous
                // value.
                return;
            }
            // Devices missing from the map get 1.0.
            maxBrightness = ((Number) modelGammaMap.getOrDefault(BuildFlags.deviceName, Float.valueOf(1.0f))).floatValue();
            return;
        }
        // A provider answer takes precedence over the map, whatever the high brightness mode.
        maxBrightness = brightnessInfo.brightnessMaximum;
    }

    public static int getBrightnessPercent(Context context) {
        try {
            // Throws SettingNotFoundException when the setting is absent; the catch below rethrows
            // it unchecked.
            int linear = Settings.System.getInt(context.getContentResolver(), "screen_brightness");
            // With maxBrightness 1.0, maxVal is 255.
            int maxVal = MathKt.roundToInt(255 * maxBrightness);
            float progress = (linear - 0.0f) / (maxVal - 0.0f);
            float f = 12 * progress;
            float result = f <= 1.0f ? (float) Math.sqrt(f) : (float) Math.log(f - 0.28466892f);
            // gamma is progress scaled to 0..65535. Example: linear 128 and maxVal 255 give
            // progress 0.502, gamma 32896, and 50 percent.
            int gamma = MathKt.roundToInt((progress * 65535.0f) + 0.0f);
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "linear brightness = " + linear + " gamma=" + gamma);
            }
            // A setting above maxVal pushes gamma past 65535 and clamps to 100 percent; a negative
            // value clamps to 0.
            double result2 = gamma > 65535 ? 1.0d : gamma < 0 ? 0.0d : gamma / 65535.0d;
            return MathKt.roundToInt(result2 * 100);
        } catch (Settings.SettingNotFoundException e) {
            // Propagates the checked exception without a throws clause on this method.
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
