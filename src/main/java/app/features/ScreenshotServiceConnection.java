package app.features;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import device.support.DebugFlags;

/**
 * Connection to SystemUI's screenshot service that FeatureManager.takeScreenshot binds. Once the
 * service is bound its binder is kept on the feature and the capture of screenId is requested;
 * fullScreen picks the full-screen capture type. Losing the service drops the binder, so later
 * requests are not sent to a dead service.
 */
public final class ScreenshotServiceConnection implements ServiceConnection {
    public final ScreenshotFeature feature;
    public final Context context;
    public final int screenId;
    public final boolean fullScreen;

    public ScreenshotServiceConnection(ScreenshotFeature feature, Context context, int screenId, boolean fullScreen) {
        this.feature = feature;
        this.context = context;
        this.screenId = screenId;
        this.fullScreen = fullScreen;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (DebugFlags.loggingEnabled) {
            Log.d(ScreenshotFeature.TAG, "onServiceConnected");
        }
        feature.binder = service;
        feature.sendScreenshotMessage(context, screenId, fullScreen);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (DebugFlags.loggingEnabled) {
            Log.d(ScreenshotFeature.TAG, "onServiceDisconnected");
        }
        feature.binder = null;
    }
}
