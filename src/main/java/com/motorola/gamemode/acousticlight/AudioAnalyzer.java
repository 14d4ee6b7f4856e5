/*
 * Holds the state for turning captured 16-bit audio into coarse loudness levels: a queue bounded
 * to 10 buffers, a decibel history, a running flag guarded by lock, and a worker thread running a
 * DispatchTask bound to this analyzer. Two static helpers compute RMS and bucket it into one of
 * five dB levels.
 */
package com.motorola.gamemode.acousticlight;

import com.motorola.gamemode.common.DebugFlags;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.concurrent.ArrayBlockingQueue;

import app.core.DispatchTask;

public final class AudioAnalyzer {

    public static final String TAG = DebugFlags.LogTags.getLogTag();
    public int level;
    public boolean started;
    public boolean running;
    public LevelListener listener;
    public final LinkedList decibels = new LinkedList<>();
    public final ArrayBlockingQueue<ByteBuffer> byteBufferQueue = new ArrayBlockingQueue<>(10);
    public final Object lock = new Object();
    public final Thread thread = new Thread(new DispatchTask(0, this));

    // Maps an amplitude to a level bucket in dB relative to full scale.
    public static int toDecibelLevel(int value) {
        // For example, 2048 gives 2048/32767 = 0.0625, and 10*log10 of that is about -12.04. That
        // fails the -12 test but passes -15, so the result is -15. An input of 0 gives -Infinity
        // and a negative input gives NaN, and both fall through to -24.
        float dbValue = (float) 10 * (float) Math.log10((double) ((float) value / 32767.0f));
        int level = dbValue >= -12.0f ? -12 : dbValue >= -15.0f ? -15 : dbValue >= -18.0f ? -18 : dbValue >= -21.0f ? -21 : -24;
        return level;
    }

    // Root mean square over 16-bit little-endian samples.
    public static int computeRms(byte[] buffer) {
        // Each sample is the masked low byte ORed with the sign-extended high byte. A trailing odd
        // byte is skipped, and an empty buffer makes 0/0 NaN, which the int cast turns into 0. For
        // example, samples 3 and -4 give sqrt(12.5), truncated to 3.
        int sampleCount = buffer.length / 2;
        double sum = 0.0;
        for (int i = 0; i < sampleCount; i++) {
            int offset = i * 2;
            sum += Math.pow((short) ((buffer[offset] & 0xFF) | (buffer[offset + 1] << 8)), 2.0);
        }
        return (int) Math.sqrt(sum / sampleCount);
    }

    public interface LevelListener {
        void onLevelChanged(int level, int buffSize);
    }
}
