/*
 * Runnable that starts activity detection for a GMPersistentService when it runs. It reads the
 * service's activityDetectionHelper and applies the startup state using the application context.
 * The helper must be assigned before run is called; otherwise run throws instead of starting
 * detection.
 */
package app.firstlaunch;

import android.content.Context;
import android.util.Log;

import app.gamemode.GameModeStartupHandler;

import com.motorola.gamemode.GMPersistentService;

import kotlin.jvm.internal.Intrinsics;

public final class PersistentServiceStarter implements Runnable {
    /**
     * The service whose helper and application context run() uses; it is fixed at construction.
     */
    public final GMPersistentService service;

    public PersistentServiceStarter(GMPersistentService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        GMPersistentService tmpThis = this.service;
        String TAG = GMPersistentService.TAG;
        // Kotlin null check on the captured service; a null service throws here before anything is
        // logged.
        Intrinsics.checkNotNullParameter(tmpThis, "this$0");

        Log.d(GMPersistentService.TAG, "on bind, starting activity detection..");
        GameModeStartupHandler mActivityDetectionHelper = tmpThis.activityDetectionHelper;
        if (mActivityDetectionHelper != null) {
            Context mContext = tmpThis.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(mContext, "getApplicationContext(...)");
            // Uses the application context rather than the service itself, so the helper never
            // receives the service's own Context.
            mActivityDetectionHelper.applyStartupState(mContext);
        } else {
            // This call always throws UninitializedPropertyAccessException naming the property, so
            // the following throw null is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("mActivityDetectionHelper");
            throw null;
        }
    }
}
