/*
 * Captures the audio another app plays, through a MediaProjection, for acoustic lighting.
 * initRecorder builds a 44.1 kHz AudioRecord, filtered to the target package's uid when that uid
 * resolves. destroy, guarded by the recording flag, calls stopAndFinalize once. That teardown runs
 * in order: it stops the WAV writer, stops and releases the AudioRecord, drops pending handler
 * work, quits the audio thread, wraps the raw capture in a WAV header, stops the analyzer, and
 * resets the shared LevelStats. Each stage nulls its field, so later stages and repeat calls skip
 * what is already gone.
 */
package com.motorola.gamemode.acousticlight;

import text.StringFormatter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;


import app.core.LevelStats;
import app.core.WavRecorder;

import logging.IntLog;

import app.ui.handlers.MultiTaskRunnable;

import com.motorola.gamemode.common.DebugFlags;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class AcousticLightRecorder {

    public static final String TAG = DebugFlags.LogTags.getLogTag();
    public static final StatsHolder analyzer = new StatsHolder();
    public static volatile AcousticLightRecorder instance;
    public AudioAnalyzer       analyzerInstance;
    public AudioRecord         audioRecord;
    /**
     * Twice the platform minimum buffer size for the capture format, set by initRecorder.
     */
    public int                 bufferSize;
    public AudioThread         audioThread;
    public Handler             handler;
    public final CallGate      lock;
    public final MultiTaskRunnable bufferCallback;
    public MediaProjection     mediaProjection;
    public boolean             recording;
    public WavRecorder         wavWriter;
    public Context             context;

    public AcousticLightRecorder(Context context, MediaProjection mediaProjection) {
        this.context = context;
        this.mediaProjection = mediaProjection;
        this.lock = new CallGate();
        this.bufferCallback = new MultiTaskRunnable(1, this);
    }

    /**
     * Synchronized, and the flag is cleared before teardown, so a second or concurrent call finds
     * recording false and does nothing.
     */
    public final synchronized void destroy() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "end");
        }
        if (recording) {
            recording = false;
            stopAndFinalize();
        }
    }

    public final void stopAndFinalize() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "audio recording stopped");
        }
        WavRecorder recorder = wavWriter;
        if (recorder != null) {
            if (DebugFlags.DEBUG) {
                Log.d(WavRecorder.TAG, "stop: ");
            }
            // The writer must have been started. If its stream is null, this throws and the rest
            // of the teardown does not run.
            if (recorder.outputStream == null) {
                throw new IllegalStateException("can not stop before calling start()");
            }
            // The writer's recording flag is cleared under its own lock before its stream is
            // closed. A close failure is only printed, and the stream field is nulled either way.
            synchronized (recorder.lock) {
                recorder.recording = false;
            }
            try {
                FileOutputStream outputStream = recorder.outputStream;
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            recorder.outputStream = null;
        }

        AudioRecord record = audioRecord;
        // stop comes before release. Both steps are null-checked because audioRecord stays null
        // until initRecorder has run.
        if (record != null) {
            record.stop();
        }
        AudioRecord record2 = audioRecord;
        if (record2 != null) {
            record2.release();
        }

        Handler handler = this.handler;
        if (handler != null) {
            // A null token removes every pending callback and message, so no queued audio work
            // runs after teardown.
            handler.removeCallbacksAndMessages(null);
        }
        this.handler = null;

        AudioThread audioThread = this.audioThread;
        if (audioThread != null) {
            audioThread.quit();
        }
        this.audioThread = null;
        this.audioRecord = null;

        // Prepend a WAV header to the raw capture and remove the raw file.
        WavRecorder wavRecorder = wavWriter;
        if (wavRecorder != null) {
            if (DebugFlags.DEBUG) {
                Log.d(WavRecorder.TAG, "close: ");
            }
            String rawFilePath = wavRecorder.tempFilePath;
            String wavFilePath = wavRecorder.outputFilePath;
            long sampleRate = wavRecorder.sampleRate;
            // Bytes per second for 16-bit samples. For example, 44100 Hz with 2 channels gives
            // 16*44100*2/8 = 176400.
            long byteRate = 16 * sampleRate * wavRecorder.channels / 8;
            byte[] buffer = new byte[wavRecorder.bufferSize];
            // try-with-resources closes both streams even when the copy fails. Any exception is
            // only printed.
            try (FileInputStream input = new FileInputStream(rawFilePath);
                 FileOutputStream output = new FileOutputStream(wavFilePath)) {
                long size = input.getChannel().size();
                // The raw file's length is passed as the data size and length plus 36 as the
                // overall chunk size, which is the 44-byte header minus its first 8 bytes. A
                // 1000-byte capture gives 1000 and 1036.
                WavRecorder.writeWavHeader(output, size, size + 36, sampleRate, wavRecorder.channels, byteRate);
                int read;
                // Copies the raw PCM after the header in chunks of the writer's buffer size until
                // read returns -1.
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The raw file is deleted after the copy attempt, even when the copy threw.
            new File(wavRecorder.tempFilePath).delete();
        }
        this.wavWriter = null;

        AudioAnalyzer analyzer = analyzerInstance;
        if (analyzer != null) {
            if (DebugFlags.DEBUG) {
                Log.d(AudioAnalyzer.TAG, "stopping analyzer");
            }
            // The analyzer's running flag is cleared under its lock. The analyzer field is nulled
            // right after, so this recorder no longer refers to it.
            synchronized (analyzer.lock) {
                analyzer.running = false;
            }
        }
        this.analyzerInstance = null;

        // Only debug builds dump the collected level ranges, each shown both raw and converted to
        // decibels through LevelStats.toDecibels.
        if (DebugFlags.DEBUG) {
            String packageName = LevelStats.packageName;
            int meanRmsMin = LevelStats.meanRmsMin;
            int meanRmsMax = LevelStats.meanRmsMax;
            float meanRmsMinDb = LevelStats.toDecibels(meanRmsMin);
            float meanRmsMaxDb = LevelStats.toDecibels(LevelStats.meanRmsMax);
            int bufferRmsMin = LevelStats.bufferRmsMin;
            int bufferRmsMax = LevelStats.bufferRmsMax;
            float bufferRmsMinDb = LevelStats.toDecibels(bufferRmsMin);
            float bufferRmsMaxDb = LevelStats.toDecibels(LevelStats.bufferRmsMax);
            int leftRmsMin = LevelStats.leftRmsMin;
            int leftRmsMax = LevelStats.leftRmsMax;
            float leftRmsMinDb = LevelStats.toDecibels(leftRmsMin);
            float leftRmsMaxDb = LevelStats.toDecibels(LevelStats.leftRmsMax);
            int rightRmsMin = LevelStats.rightRmsMin;
            int rightRmsMax = LevelStats.rightRmsMax;
            float rightRmsMinDb = LevelStats.toDecibels(rightRmsMin);
            float rightRmsMaxDb = LevelStats.toDecibels(LevelStats.rightRmsMax);
            int rmsDiffMin = LevelStats.rmsDiffMin;
            int rmsDiffMax = LevelStats.rmsDiffMax;
            int channelRmsDiffMin = LevelStats.channelRmsDiffMin;
            int channelRmsDiffMax = LevelStats.channelRmsDiffMax;
            int leftShiftMin = LevelStats.leftShiftMin;
            int leftShiftMax = LevelStats.leftShiftMax;
            int rightShiftMin = LevelStats.rightShiftMin;
            int rightShiftMax = LevelStats.rightShiftMax;
            StringBuilder builder = new StringBuilder("Acoustic lighting dump:\n package: ");
            builder.append(packageName);
            builder.append("\n Mean RMS: min: ");
            builder.append(meanRmsMin);
            builder.append(" max: ");
            builder.append(meanRmsMax);
            builder.append(" minDB: ");
            builder.append(meanRmsMinDb);
            builder.append(" maxDB: ");
            builder.append(meanRmsMaxDb);
            builder.append("\n Buffer RMS: min: ");
            builder.append(bufferRmsMin);
            builder.append(" max: ");
            builder.append(bufferRmsMax);
            builder.append(" minDB: ");
            builder.append(bufferRmsMinDb);
            builder.append(" maxDB: ");
            builder.append(bufferRmsMaxDb);
            builder.append("\n Left RMS: min: ");
            builder.append(leftRmsMin);
            builder.append(" max: ");
            builder.append(leftRmsMax);
            builder.append(" minDB: ");
            builder.append(leftRmsMinDb);
            builder.append(" maxDB: ");
            builder.append(leftRmsMaxDb);
            builder.append("\n Right RMS: min: ");
            builder.append(rightRmsMin);
            builder.append(" max: ");
            builder.append(rightRmsMax);
            builder.append(" minDB: ");
            builder.append(rightRmsMinDb);
            builder.append(" maxDB: ");
            builder.append(rightRmsMaxDb);
            builder.append("\n Difference in RMS: min: ");
            builder.append(rmsDiffMin);
            builder.append(" max: ");
            StringFormatter.append(builder, rmsDiffMax, "\n Difference in Channel RMS: min: ", channelRmsDiffMin, " max: ");
            StringFormatter.append(builder, channelRmsDiffMax, "\n Left shift: min: ", leftShiftMin, " max: ");
            StringFormatter.append(builder, leftShiftMax, "\n Right shift: min: ", rightShiftMin, " max: ");
            String dump = builder.append(rightShiftMax).toString();
            Log.d(LevelStats.TAG, dump);
        }
        // The shared static statistics are reset on every teardown, whatever the debug setting, so
        // the next session starts with empty ranges.
        LevelStats.reset();
    }

    /**
     * Requires a usable mediaProjection from the constructor. The method only builds the
     * AudioRecord; it neither starts the capture nor creates the thread or writer.
     */
    public final void initRecorder(String packageName) {
        int uid;
        int bufferSize;
        bufferSize = AudioRecord.getMinBufferSize(44100, 12, 2);
        // Doubles the platform minimum. For example, a minimum of 3528 bytes gives a field value
        // of 7056.
        this.bufferSize = 2 * bufferSize;
        if (DebugFlags.DEBUG) {
            IntLog.log("audio buffer size: ", this.bufferSize, TAG);
        }
        // Uses the same sample rate, channel mask and encoding codes that were passed to
        // getMinBufferSize, so the buffer size matches the built format.
        AudioFormat built = new AudioFormat.Builder().setEncoding(2).setSampleRate(44100).setChannelMask(12).build();
        try {
            ApplicationInfo pkgInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            uid = pkgInfo.uid;
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "package: " + packageName + ", uid: " + uid);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "package " + packageName + " not found");
            // An unknown package leaves the uid at -1, which skips the uid filter below, so the
            // capture then matches playback from any app with the listed usages.
            uid = -1;
        }

        // The capture is limited to playback tagged with the three listed usage codes, and to the
        // package's uid when it resolved.
        AudioPlaybackCaptureConfiguration.Builder configBuilder = new AudioPlaybackCaptureConfiguration.Builder(this.mediaProjection)
                .addMatchingUsage(1)
                .addMatchingUsage(0)
                .addMatchingUsage(14);

        if (uid != -1)
            configBuilder.addMatchingUid(uid);
        AudioPlaybackCaptureConfiguration audioPlaybackCaptureConfig = configBuilder.build();
        this.audioRecord = new AudioRecord.Builder()
                .setAudioFormat(built)
                .setAudioPlaybackCaptureConfig(audioPlaybackCaptureConfig)
                .build();
    }

    /**
     * Dedicated looper thread named acoustic-light, on which the audio work runs through handler.
     */
    public final class AudioThread extends HandlerThread {

        public AudioThread() {
            super("acoustic-light");
        }

        @Override
        public void onLooperPrepared() {
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "GMAudioHandlerThread onLooperPrepared: ");
            }
            // A more negative value means a higher scheduling priority, so audio work is less
            // likely to be starved by other threads.
            Process.setThreadPriority(-19);
        }
    }

    /**
     * Has no members. Its instance serves only as the object identity held in the lock field.
     */
    public static final class CallGate {}

    public static final class StatsHolder {}
}
