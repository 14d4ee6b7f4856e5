/*
 * Runnable whose kind selects one of three jobs on its target. Kind 1 runs the audio capture loop
 * of an AcousticLightRecorder. Kind 2 shows a toast naming the current performance mode. Any other
 * kind applies the stored trigger offset to a VBOverlayService's right edge button. The capture
 * loop runs on whichever thread calls run() until the recording flag is false or a read fails,
 * feeding every read to the analyzer queue and, when a writer is set, to a WavRecorder writer
 * thread.
 */
package app.ui.handlers;

import android.content.Context;
import android.media.AudioRecord;
import android.text.TextUtils;
import android.util.Log;

import com.motorola.gamemode.R;
import com.motorola.gamemode.acousticlight.AcousticLightRecorder;
import com.motorola.gamemode.acousticlight.AudioAnalyzer;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ToastOverlay;
import com.motorola.gamemode.virtualtrigger.EdgeTriggerButton;
import com.motorola.gamemode.virtualtrigger.VBOverlayService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.core.WavRecorder;
import features.PerformanceModeHelper;
import gamemode.window.SystemPropertiesHelper;

public final class MultiTaskRunnable implements Runnable {
    /**
     * A value of 1 selects audio capture, 2 the performance-mode toast, and any other value the
     * edge button offset.
     */
    public final int kind;

    public final Object target;

    public MultiTaskRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        try {
            // In case 1, i is reused as the store-recording flag, where 1 means store and 0 means
            // don't.
            int i = 0;
            switch (this.kind) {
                case 1:
                    AcousticLightRecorder acousticLightRecorder = (AcousticLightRecorder) this.target;
                    AcousticLightRecorder.StatsHolder statsHolder = AcousticLightRecorder.analyzer;
                    Intrinsics.checkNotNullParameter(acousticLightRecorder, "this$0");
                    if (DebugFlags.DEBUG) {
                        Log.d(AcousticLightRecorder.TAG, "audio recording started");
                    }
                    // One array of bufferSize bytes is reused for every read; each queued buffer
                    // holds its own copy of the bytes read.
                    int i2 = acousticLightRecorder.bufferSize;
                    byte[] audioData = new byte[i2];
                    if (DebugFlags.DEBUG) {
                        String str = SystemPropertiesHelper.TAG;
                        // The property is read only in debug builds and defaults to "0", so
                        // recording is stored only when DEBUG is on and the value parses to 1.
                        String value = SystemPropertiesHelper.Companion.get("game_mode_save_recording", "0");
                        try {
                            // For example, "1" and "01" both give 1, "2" gives 0, and a digit
                            // string too long for an int falls into the catch and stays 0.
                            i = !TextUtils.isDigitsOnly(value) || Integer.parseInt(value) != 1 ? 0 : 1;
                        } catch (NumberFormatException unused) {
                            // Not a number: recording is not stored.
                        }
                    }
                    if (DebugFlags.DEBUG) {
                        Log.d(AcousticLightRecorder.TAG, BoolLogFormatter.format("Store recording: ", i != 0));
                    }
                    // A new WavRecorder replaces wavWriter only when storing is on; otherwise any
                    // writer already set on the recorder is still used below.
                    if (i != 0) {
                        Context context = acousticLightRecorder.context;
                        // These calls only null-check lock; nothing is locked here.
                        acousticLightRecorder.lock.getClass();
                        acousticLightRecorder.lock.getClass();
                        acousticLightRecorder.wavWriter = new WavRecorder(context);
                    }
                    WavRecorder wavRecorder = acousticLightRecorder.wavWriter;
                    if (wavRecorder != null) {
                        int i3 = acousticLightRecorder.bufferSize;
                        if (DebugFlags.DEBUG) {
                            Log.d(WavRecorder.TAG, "start: ");
                        }
                        // Raw samples go to record_temp.raw in the acoustic folder under the app's
                        // files directory, while the final file name is kept in outputFilePath.
                        File file = new File(wavRecorder.context.getFilesDir().getAbsolutePath() + File.separator + "acoustic");
                        // The folder is created only when it is missing.
                        if (!file.exists() && !file.isDirectory()) {
                            file.mkdirs();
                        }
                        wavRecorder.tempFilePath = file.getAbsolutePath() + File.separator + "record_temp.raw";
                        File file2 = new File(wavRecorder.context.getFilesDir().getAbsolutePath() + File.separator + "acoustic");
                        if (!file2.exists() && !file2.isDirectory()) {
                            file2.mkdirs();
                        }
                        // The name is built from the current local time to the second, so two
                        // starts within the same second produce the same name.
                        String format = new SimpleDateFormat("'acoustic-'yyyyMMdd-HHmmss'.wav'").format(new Date());
                        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                        if (DebugFlags.DEBUG) {
                            Log.d(WavRecorder.TAG, "filename: ".concat(format));
                        }
                        wavRecorder.outputFilePath = file2.getAbsolutePath() + File.separator + format;
                        wavRecorder.bufferSize = i3;
                        try {
                            // If the temp file cannot be opened, only a stack trace is printed and
                            // outputStream keeps its old value; if that value is null, the first
                            // queued write below throws IllegalStateException.
                            wavRecorder.outputStream = new FileOutputStream(wavRecorder.tempFilePath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // The writer thread is created only when none exists, and it is given
                        // bufferQueue, the same queue that the loop below fills.
                        if (wavRecorder.writerThread == null) {
                            wavRecorder.writerThread = wavRecorder.new WriterThread(wavRecorder.bufferQueue);
                        }
                        synchronized (wavRecorder.lock) {
                            wavRecorder.recording = true;
                            Thread thread = wavRecorder.writerThread;
                            if (thread != null) {
                                thread.start();
                                Unit unit = Unit.INSTANCE;
                            }
                        }
                    }
                    // The flag is checked once per read, so clearing recording stops capture after
                    // the current read returns.
                    while (acousticLightRecorder.recording) {
                        AudioRecord audioRecord = acousticLightRecorder.audioRecord;
                        // With no AudioRecord the read counts as -1, which ends the loop once the
                        // analyzer has been given an empty buffer.
                        int read = audioRecord != null ? audioRecord.read(audioData, 0, i2) : -1;
                        // The copy is cut to the bytes read: a 4096-byte buffer with a read of
                        // 1024 queues 1024 bytes, and a negative read is clamped to an empty copy.
                        ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOf(audioData, Math.max(read, 0)));
                        AudioAnalyzer audioAnalyzer = acousticLightRecorder.analyzerInstance;
                        if (audioAnalyzer != null) {
                            Intrinsics.checkNotNull(buffer);
                            ArrayBlockingQueue<ByteBuffer> arrayBlockingQueue = audioAnalyzer.byteBufferQueue;
                            // A full analyzer queue drops its oldest buffer; a full writer queue
                            // ends the task with IOException instead of blocking in put(). The
                            // limit is 10 for the analyzer and 50 for the writer.
                            if (arrayBlockingQueue.size() == 10) {
                                arrayBlockingQueue.poll();
                            }
                            try {
                                arrayBlockingQueue.put(buffer);
                            } catch (InterruptedException e2) {
                                e2.printStackTrace();
                            }
                        }
                        // The error check comes after the analyzer is fed, so a present analyzer
                        // gets one buffer per read, including the failing one.
                        if (read < 0) {
                            Log.e(AcousticLightRecorder.TAG, "read error " + read);
                            return;
                        }
                        WavRecorder wavRecorder2 = acousticLightRecorder.wavWriter;
                        if (wavRecorder2 != null) {
                            Intrinsics.checkNotNull(buffer);
                            // Writing needs start() to have opened outputStream; otherwise an
                            // IllegalStateException ends the task.
                            if (wavRecorder2.outputStream == null) {
                                throw new IllegalStateException("can not write before calling start()");
                            }
                            ArrayBlockingQueue<ByteBuffer> arrayBlockingQueue2 = wavRecorder2.bufferQueue;
                            if (arrayBlockingQueue2.size() == 50) {
                                throw new IOException("buffer queue is full!!");
                            }
                            try {
                                arrayBlockingQueue2.put(buffer);
                            } catch (InterruptedException e3) {
                                e3.printStackTrace();
                            }
                        }
                    }
                    return;
                case 2:
                    PerformanceModeHelper performanceModeHelper = (PerformanceModeHelper) this.target;
                    String str2 = PerformanceModeHelper.logTag;
                    Intrinsics.checkNotNullParameter(performanceModeHelper, "this$0");
                    // Mode 0 maps to the balanced toast, 1 to turbo and 2 to battery saving; any
                    // other value gives -1 and no toast is shown.
                    int mode = performanceModeHelper.performanceMode;
                    int targetModeResId = mode != 0 ? (mode == 1 ? R.string.maxe_turbo_mode_on_toast : (mode == 2 ? R.string.maxe_battery_saving_mode_on_toast : -1)) : R.string.maxe_balanced_mode_on_toast;
                    if (targetModeResId != -1) {
                        String str3 = ToastOverlay.TAG;
                        ToastOverlay.showToastResource(performanceModeHelper.context, targetModeResId);
                        return;
                    }
                    return;
                default:
                    VBOverlayService overlayService = (VBOverlayService) this.target;
                    Intrinsics.checkNotNullParameter(overlayService, "this$0");
                    // Nothing happens when the right edge button has not been created.
                    EdgeTriggerButton edgeTriggerButton = overlayService.rightEdgeButton;
                    if (edgeTriggerButton != null) {
                        edgeTriggerButton.setTriggerOffset(overlayService.triggerOffset);
                        return;
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws, so this throw is never reached with a return value.
            throw rethrowUnchecked(thrown);
        }
    }

    // Lets checked exceptions such as the full-queue IOException leave run() unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates without
        // wrapping.
        throw (T) thrown;
    }
}
