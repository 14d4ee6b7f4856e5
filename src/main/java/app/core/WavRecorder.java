/*
 * Holds the settings and state for streaming stereo 44100 Hz audio into a file. WriterThread
 * writes buffers from a queue that holds at most 50, each as its whole backing array, to
 * outputStream while recording is true. writeWavHeader is a static helper that writes a 44-byte
 * header, with every multi-byte size and rate stored low byte first.
 */
package app.core;

import android.content.Context;

import com.motorola.gamemode.common.DebugFlags;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;

public final class WavRecorder {
    public static final String TAG = DebugFlags.LogTags.getLogTag();
    public final ArrayBlockingQueue<ByteBuffer> bufferQueue;
    public int bufferSize;
    public final int channels;
    public final Context context;
    public final Object lock;
    public FileOutputStream outputStream;
    public String outputFilePath;
    public boolean recording;
    public final int sampleRate;
    public String tempFilePath;
    public WriterThread writerThread;

    public final class WriterThread extends Thread {
        public final ArrayBlockingQueue<ByteBuffer> queue;

        public WriterThread(ArrayBlockingQueue<ByteBuffer> bufferQueue) {
            this.queue = bufferQueue;
        }

        @Override
        public final void run() {
            // The loop stops when recording turns false, but a thread blocked in take() waits for
            // one more buffer first; any exception, interruption included, ends the thread without
            // logging.
            while (WavRecorder.this.recording) {
                try {
                    FileOutputStream fileOutputStream = WavRecorder.this.outputStream;
                    if (fileOutputStream != null) {
                        ByteBuffer byteBufferTake = this.queue.take();
                        // array() yields the full backing array, not just the bytes between
                        // position and limit.
                        fileOutputStream.write(byteBufferTake.array());
                    }
                } catch (Exception unused) {
                    return;
                }
            }
        }
    }

    public WavRecorder(Context context) {
        this.context = context;
        this.sampleRate = 44100;
        this.channels = 2;
        this.outputFilePath = "";
        this.tempFilePath = "";
        this.lock = new Object();
        this.bufferQueue = new ArrayBlockingQueue<>(50);
    }

    public static void writeWavHeader(FileOutputStream fileOutputStream, long rawDataSize, long waveDataSize, long sampleRate, int channels, long byteRate) throws IOException {
        // Example: sampleRate 44100 is 0xAC44, so its four bytes go out as 68, 172, 0, 0; only the
        // low byte of channels is written.
        fileOutputStream.write(new byte[]{82, 73, 70, 70, (byte) (waveDataSize & 255), (byte) ((waveDataSize >> 8) & 255), (byte) ((waveDataSize >> 16) & 255), (byte) ((waveDataSize >> 24) & 255), 87, 65, 86, 69, 102, 109, 116, 32, 16, 0, 0, 0, 1, 0, (byte) channels, 0, (byte) (sampleRate & 255), (byte) ((sampleRate >> 8) & 255), (byte) ((sampleRate >> 16) & 255), (byte) ((sampleRate >> 24) & 255), (byte) (byteRate & 255), (byte) ((byteRate >> 8) & 255), (byte) ((byteRate >> 16) & 255), (byte) ((byteRate >> 24) & 255), 4, 0, 16, 0, 100, 97, 116, 97, (byte) (rawDataSize & 255), (byte) ((rawDataSize >> 8) & 255), (byte) ((rawDataSize >> 16) & 255), (byte) ((rawDataSize >> 24) & 255)}, 0, 44);
    }
}
