/*
 * Turns user drags on a 0 to 100 brightness seek bar into a system brightness value and writes it
 * to the system settings, then records one usage count and one feature log entry each time a drag
 * ends. Progress changes made by code rather than by the user are only logged, so syncing the bar
 * to the current brightness never writes the setting back.
 */
package app.alnetro;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.widget.SeekBar;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.common.ScreenBrightness;

import kotlin.math.MathKt;

public final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VolumeBrightnessTile tile;

    public BrightnessSeekBarListener(VolumeBrightnessTile tile) {
        this.tile = tile;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (DebugFlags.DEBUG) {
            Log.d(VolumeBrightnessTile.TAG, "Brightness seekBar onProgressChanged: progress =  " + progress + " ; fromUser =  " + fromUser);
        }

        if (fromUser) {
            VolumeBrightnessTile tile = this.tile;
            Context context = tile.context;
            String tag = ScreenBrightness.TAG;

            // Scale the 0-100 progress onto the 0..max brightness range
            int max = 65535;
            int percent = 100;
            // Integer division truncates: progress 50 gives 65535 * 50 / 100 = 32767, and the
            // product stays well inside int range for progress up to 100.
            int raw = max * progress / percent;

            // For example, a maxBrightness of 0.5 gives 127.5, which roundToInt turns into 128.
            int maxVal = MathKt.roundToInt(ScreenBrightness.maxBrightness * 255);

            // lut is the fraction of full scale, 0 at progress 0 and exactly 1 at progress 100;
            // progress 50 gives 32767 / 65535, just under 0.5.
            float lut = (raw - 0.0f) / max;
            if (!(lut <= 0.5f)) {
                Math.exp((lut - 0.5599107f) / 0.17883277f);
            }

            float base = 0;
            // With base 0, this is maxVal * lut. For example, 128 * 0.5 rounds to 64.
            float scaled = (maxVal - base) * lut + base;
            // At progress 100 the result equals maxVal, and at progress 0 it is 0.
            int brightness = MathKt.roundToInt(scaled);

            if (DebugFlags.DEBUG) {
                Log.d(ScreenBrightness.TAG, "setBrightnessFromProgress: progress=" + progress + " brightness=" + brightness + " ");
            }

            // The value goes straight into the system screen_brightness setting through the tile
            // context's content resolver.
            Settings.System.putInt(context.getContentResolver(), "screen_brightness", brightness);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (DebugFlags.DEBUG) {
            Log.d(VolumeBrightnessTile.TAG, "Brightness seekBar onStartTrackingTouch: ");
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (DebugFlags.DEBUG) {
            Log.d(VolumeBrightnessTile.TAG, "Brightness seekBar onStopTrackingTouch: ");
        }

        VolumeBrightnessTile tile = this.tile;
        String brightnessTouch = "tk_brt";
        // Counted once per drag at touch release, not once per progress step.
        tile.prefs.incrementCount(brightnessTouch);

        OdfLogger.FeatureType type = OdfLogger.FeatureType.FEATURE;
        String action = "Brightness changed";
        tile.config.log(type, action);
    }
}
