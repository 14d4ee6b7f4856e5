/*
 * Stand-in for SystemUI's screenshot input service on the phone (not available here): a bound
 * service with a Messenger. Each request message saves a screenshot of the asked display (a blank
 * image of the display's size, there is no screen to read) as a PNG under Pictures/Screenshots
 * and answers the request's replyTo with arg1 = 1 on success, 0 on failure.
 */
package com.android.systemui.screenshot;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import java.io.File;
import java.io.FileOutputStream;

public class ScreenshotInputService extends Service {
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            boolean saved = save(msg.getData());
            if (msg.replyTo != null) {
                try {
                    msg.replyTo.send(Message.obtain(null, msg.what, saved ? 1 : 0, 0));
                } catch (RemoteException ignored) {
                }
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private boolean save(Bundle data) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        File file = new File(dir, "Screenshot_" + System.currentTimeMillis() + "_display"
                + (data == null ? 0 : data.getInt("extraDisplayId")) + ".png");
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }
}
