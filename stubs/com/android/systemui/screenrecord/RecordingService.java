/*
 * Stand-in for SystemUI's screen recording service on the phone (not available here): START and
 * STOP set the recording status setting (Secure "screen_recording_status": 1 while recording, 0
 * when stopped) that the phone's recorder keeps and the game mode observes; nothing is recorded.
 */
package com.android.systemui.screenrecord;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import com.motorola.android.provider.MotorolaSettings;

public class RecordingService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if ("com.android.systemui.screenrecord.START".equals(action)) {
            MotorolaSettings.Secure.putInt(getContentResolver(), "screen_recording_status", 1);
        } else if ("com.android.systemui.screenrecord.STOP".equals(action)) {
            MotorolaSettings.Secure.putInt(getContentResolver(), "screen_recording_status", 0);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
