/*
 * Keeps a client-side set of activity callbacks and links it to the in-process detection service
 * through the service's static instance. Registration and service start each run as Runnables on a
 * main-looper Handler. Each retries every 200 ms and gives up after ten failed tries, resetting
 * its counter. ClientServiceConnection flips isBound and relays connect and disconnect to the
 * client set. The service sends activity events to its own set, which RegisterCallbackTask fills.
 */
package com.motorola.moto_features_library.activitydetection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import callback.ActivityCallback;

import device.support.DebugFlags;

import logging.IntLog;

import java.util.HashSet;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityDetectionClient {

    @SuppressLint({"StaticFieldLeak"})
    public static volatile ActivityDetectionClient instance;
    public static final Lock lock = new Lock();
    public static final String TAG = DebugFlags.LogTagHelper.callerTag();
    /**
     * Set true on connect and false on disconnect by ClientServiceConnection; nothing else in this
     * code writes it.
     */
    public boolean isBound;
    public final ClientServiceConnection serviceConnection;
    public final Context context;
    /**
     * Callbacks told about service connect and disconnect; being a HashSet, adding the same
     * callback twice keeps a single entry.
     */
    public final HashSet<ActivityCallback> callbacks;
    public final StartServiceTask startDetectionTask;
    public RegisterCallbackTask registerCallbackTask;
    /**
     * Both counters are reset to 0 on success or when their task gives up.
     */
    public int startRetries;
    public int registerRetries;
    public final Handler handler;
    /**
     * Built once on the first getValue call, so every start attempt reuses the same Intent aimed
     * at MFLActivityDetectionService.
     */
    public final Lazy serviceIntent;

    public final class RegisterCallbackTask implements Runnable {
        public final ActivityCallback callback;

        public RegisterCallbackTask(ActivityCallback cb) {
            this.callback = cb;
        }

        @Override
        public final void run() {
            ActivityDetectionClient client = ActivityDetectionClient.this;
            // Reads and then bumps the counter, so runs that see 0 to 9 try to register and the
            // eleventh run, seeing 10, gives up and resets.
            int retries = client.registerRetries;
            client.registerRetries = retries + 1;
            if (retries < 10) {
                // The service is reachable only after its onCreate has set the static instance;
                // until then this task reposts itself.
                MFLActivityDetectionService instance = MFLActivityDetectionService.instance;
                if (instance != null) {
                    // Added to both sets, so the same callback gets connection events from the
                    // client and activity events from the service.
                    client.callbacks.add(callback);

                    instance = MFLActivityDetectionService.instance;
                    if (instance != null) {
                        ActivityCallback cb = callback;
                        if (DebugFlags.loggingEnabled) {
                            Log.d(MFLActivityDetectionService.TAG, "registerCallback");
                        }
                        instance.callbacks.add(cb);
                    }
                    // Drops any copy of this task still queued so a success is not followed by a
                    // stray retry, and zeroes the count for the next registration.
                    client.handler.removeCallbacks(this);
                    client.registerRetries = 0;
                    Log.d(TAG, "Callback register successfully");
                    return;
                }
                // After the first miss registerRetries is already 1, so this logs 9 retries left.
                IntLog.log("Callback not registered. Retries left ", 10 - client.registerRetries, TAG);
                client.handler.postDelayed(this, 200L);
                return;
            }
            client.registerRetries = 0;
            Log.e(TAG, "Callback register failed!!");
        }
    }

    public static final class Lock {
    }

    public ActivityDetectionClient(Context context) {
        this.context = context;
        final class ServiceIntentProvider extends Lambda implements Function0 {

            public ServiceIntentProvider() {
                super(0);
            }

            @Override
            public final Intent invoke() {
                return new Intent(ActivityDetectionClient.this.context, MFLActivityDetectionService.class);
            }
        }
        ServiceIntentProvider serviceIntentProvider = new ServiceIntentProvider();
        this.serviceIntent = LazyKt.lazy(serviceIntentProvider);
        this.callbacks = new HashSet<>();
        // Main looper, so both retry tasks and their delayed reposts run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.serviceConnection = new ClientServiceConnection(this);
        this.startDetectionTask = new StartServiceTask(this);
    }

    /**
     * If the service is not running, the callback is removed only from the client set.
     */
    public final void unregisterCallback(ActivityCallback cb) {
        String logTag = this.TAG;
        Log.d(logTag, "unregisterCallback");
        // Removed from the client set first, so the callback stops getting connection events even
        // when the service is not running.
        this.callbacks.remove(cb);
        MFLActivityDetectionService instance = MFLActivityDetectionService.instance;
        if (instance != null) {
            this.callbacks.remove(cb);

            instance = MFLActivityDetectionService.instance;
            if (instance != null) {
                if (DebugFlags.loggingEnabled) {
                    Log.d(MFLActivityDetectionService.TAG, "unregisterCallback");
                }
                // Stops the service from forwarding activity events to this callback.
                instance.callbacks.remove(cb);
                return;
            }
            return;
        }
        Log.d(logTag, "service not ready");
    }
}
