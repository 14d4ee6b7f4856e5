/*
 * Registers a screenshot observer on the external image collection and a screen recording observer
 * on the external video collection, and unregisters them later. A static flag shared by every
 * instance stops a second registration and makes unregistering do nothing when nothing is
 * registered. Nothing here assigns the two observer fields, so the caller must set them before
 * registerObservers runs.
 */
package app.moments2;

import android.content.Context;
import android.provider.MediaStore;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;

public final class MomentsObserverRegistrar {
    public static final String TAG = DebugFlags.LogTags.getLogTag();
    
    public ScreenshotObserver imageObserver;
    public ScreenRecordObserver videoObserver;
    
    /**
     * Because this flag is static, one registrar's registration blocks every other instance from
     * registering until unregisterObservers clears it.
     */
    public static boolean registered;

    public MomentsObserverRegistrar() {
    }

    public final void registerObservers(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (ViewUtils.canObserveMedia(context) && !registered) {
            // Passing true also delivers changes for descendant URIs, such as single items under
            // the collection, which is what the observers' item pattern depends on.
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this.imageObserver);
            context.getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, this.videoObserver);
            registered = true;
            Log.d(TAG, "registerObservers: ");
        }
    }

    public final void unregisterObservers(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Unregistering does not depend on media access, so observers registered earlier are
        // always released and the flag is cleared.
        if (registered) {
            context.getContentResolver().unregisterContentObserver(imageObserver);
            context.getContentResolver().unregisterContentObserver(videoObserver);
            Log.d(TAG, "unregisterObservers: ");
            registered = false;
        }
    }
}
