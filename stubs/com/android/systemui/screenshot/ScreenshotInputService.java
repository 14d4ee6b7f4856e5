/*
 * Stand-in for SystemUI's screenshot input service on the phone (not available here): a bound
 * service with a Messenger. Each request message saves a screenshot of the asked display (a blank
 * image of the display's size, there is no screen to read) as a PNG under Pictures/Screenshots,
 * files it as SystemUI does: into MediaStore (where the host has it; else the file's uri stands)
 * and into the game mode's moments provider, which keeps it for the running game; and answers the
 * request's replyTo with arg1 = 1 on success, 0 on failure.
 */
package com.android.systemui.screenshot;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.MediaStore;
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
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        addMoment(getContentResolver(), file, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/png", 1, 0);
        return true;
    }

    /**
     * Files a saved capture as SystemUI does after saving it: a MediaStore row, then a moment
     * (media_type 1 screenshot, 3 recording, with its duration) under SystemUI's package name.
     */
    public static void addMoment(ContentResolver resolver, File file, Uri collection, String mimeType, int mediaType, long durationMs) {
        ContentValues media = new ContentValues();
        media.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        media.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        media.put(MediaStore.MediaColumns.RELATIVE_PATH, file.getParentFile().getParentFile().getName() + "/" + file.getParentFile().getName());
        // A recording's duration, which the phone's media scanner reads from the file (this one is empty).
        if (mediaType == 3) media.put(MediaStore.Video.VideoColumns.DURATION, durationMs);
        Uri uri = resolver.insert(collection, media);
        ContentValues moment = new ContentValues();
        moment.put("uri", (uri != null ? uri : Uri.fromFile(file)).toString());
        moment.put("pkgName", "com.android.systemui");
        moment.put("media_type", mediaType);
        moment.put("timestamp", file.lastModified());
        moment.put("sr_duration", durationMs);
        resolver.insert(Uri.parse("content://com.motorola.gamemode.moments.provider/moments_table"), moment);
    }
}
