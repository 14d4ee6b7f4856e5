/*
 * Maps a 0 to 100 volume seek bar onto the music stream's volume steps. User drags set the stream
 * level as they move, and releasing the bar sets it once more from the bar's final position if it
 * differs, then records a usage count and a feature log entry. Progress changes made by code are
 * only logged.
 */
package app.alnetro;

import android.media.AudioManager;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.OdfLogger;

import kotlin.math.MathKt;
import logging.IntLog;

public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VolumeBrightnessTile tile;

    public VolumeSeekBarListener(VolumeBrightnessTile tile) {
        this.tile = tile;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (DebugFlags.DEBUG) {
            Log.d(VolumeBrightnessTile.TAG, "volumeSeekbar: onProgressChanged: progress =  " + progress + " ; fromUser =  " + fromUser);
        }

        double fullScale = 100.0;
        if (fromUser) {
            VolumeBrightnessTile tile = this.tile;
            AudioManager audioManager = tile.audioManager;
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            double scaled = max * progress;
            // Rounded to the nearest step: with 15 steps, progress 50 gives 15 * 50 / 100 = 7.5,
            // which roundToInt turns into 8, and progress 0 gives 0.
            int variable = MathKt.roundToInt(scaled / fullScale);

            if (DebugFlags.DEBUG) {
                IntLog.log("onProgressChanged, setting volume to: ", variable, VolumeBrightnessTile.TAG);
            }
            // Flags 0 change the level without showing the system volume UI or playing a sound.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, variable, 0);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (DebugFlags.DEBUG) {
            Log.d(VolumeBrightnessTile.TAG, "volumeSeekbar onStartTrackingTouch: ");
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (DebugFlags.DEBUG) {
            Log.d(VolumeBrightnessTile.TAG, "volumeSeekbar onStopTrackingTouch: ");
        }

        VolumeBrightnessTile tile = this.tile;
        ProgressBar volumeSeekBar = tile.mVolumeSeekBar;

        int progress = volumeSeekBar.getProgress();
        AudioManager manager = tile.audioManager;
        int max = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        double scaled = (max * progress) / 100.0;
        int variable2 = MathKt.roundToInt(scaled);

        int level = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Setting only on a mismatch skips a redundant call when the drag already reached this
        // level.
        if (level != variable2) {
            manager.setStreamVolume(AudioManager.STREAM_MUSIC, variable2, 0);
        }

        String volumeTouch = "tk_vol";
        // Counted once per drag, at release.
        tile.prefs.incrementCount(volumeTouch);

        OdfLogger.FeatureType type = OdfLogger.FeatureType.FEATURE;
        String action = "Volume changed";
        tile.config.log(type, action);
    }
}
