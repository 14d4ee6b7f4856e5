/*
 * Asks the overlay service to stop by sending an Intent with the stop action through startService.
 * One Intent is built lazily on first use and then reused, so the action and any force_stop extra
 * set on it stay on it for every later call on the same object.
 */
package app.animation;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.VBCustomizeActivity;
import com.motorola.gamemode.virtualtrigger.VBOverlayService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import features.FeatureManager;

public final class OverlayManager {
    public static final String TAG;
    static {
        boolean debug = DebugFlags.DEBUG;
        TAG = DebugFlags.LogTags.getLogTag();
    }

    /**
     * When true, every stop request carries force_stop.
     */
    public boolean started;
    /**
     * Set to true on each stop request and never cleared in this class.
     */
    public boolean stopping;
    public FeatureManager featureManager;
    public overlay.coroutines.OverlayManager controller;
    public final Context context;
    public final Lazy serviceIntent;
    public OverlayManager(Context context) {
        this.context = context;
        // Only the factory is stored here; the Intent is created on the first getServiceIntent
        // call.
        this.serviceIntent = LazyKt.lazy(new ServiceIntentFactory());
    }

    final class ServiceIntentFactory extends Lambda implements Function0 {
        ServiceIntentFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new Intent(OverlayManager.this.context, VBOverlayService.class);
        }
    }

    public final Intent getServiceIntent() {
        return (Intent) serviceIntent.getValue();
    }

    public final void stopTriggerOverlayService(boolean forceStop) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "stopTriggerOverlayService");
        }
        stopping = true;
        getServiceIntent().setAction("com.motorola.gamemode.ACTION_STOP_TRIGGER_OVERLAY");
        // Example: with started false and forceStop false, only the action is sent. If either is
        // true, force_stop is added and false is posted to customizationActive.
        if (started || forceStop) {
            getServiceIntent().putExtra("force_stop", true);
            MutableLiveData<Boolean> liveData = VBCustomizeActivity.customizationActive;
            // Publishes false so observers of customizationActive see the overlay as inactive.
            VBCustomizeActivity.customizationActive.postValue(Boolean.FALSE);
        }
        context.startService(getServiceIntent());
    }
}
