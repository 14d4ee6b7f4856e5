/*
 * Stand-in for SystemUI's screen recording service on the phone (not available here): START and
 * STOP set the recording status setting (Secure "screen_recording_status": 1 while recording, 0
 * when stopped) that the phone's recorder keeps and the game mode observes. Nothing is captured:
 * STOP saves the recording as an empty file under Movies/ScreenRecords and files it, with the time
 * it ran, into MediaStore and the moments provider as SystemUI does (ScreenshotInputService.addMoment).
 */
package com.android.systemui.screenrecord;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import com.android.systemui.screenshot.ScreenshotInputService;
import com.motorola.android.provider.MotorolaSettings;
import java.io.File;
import java.io.IOException;

public class RecordingService extends Service {
    /** When the running recording started (the service is started anew for each command). */
    private static long sStartTime;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if ("com.android.systemui.screenrecord.START".equals(action)) {
            MotorolaSettings.Secure.putInt(getContentResolver(), "screen_recording_status", 1);
            sStartTime = System.currentTimeMillis();
        } else if ("com.android.systemui.screenrecord.STOP".equals(action)) {
            MotorolaSettings.Secure.putInt(getContentResolver(), "screen_recording_status", 0);
            saveRecording();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void saveRecording() {
        long duration = System.currentTimeMillis() - sStartTime;
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "ScreenRecords");
        File file = new File(dir, "Screen_Recording_" + System.currentTimeMillis() + ".mp4");
        try {
            if ((dir.isDirectory() || dir.mkdirs()) && file.createNewFile()) {
                ScreenshotInputService.addMoment(getContentResolver(), file, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", 3, duration);
            }
        } catch (IOException ignored) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
