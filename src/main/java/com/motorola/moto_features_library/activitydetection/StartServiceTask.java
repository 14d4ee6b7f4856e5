/*
 * Starts MFLActivityDetectionService from the client's context. When startService throws
 * IllegalStateException, it reposts itself on the client's main-looper handler every 200 ms. After
 * ten failed tries it gives up and zeroes startRetries.
 */
package com.motorola.moto_features_library.activitydetection;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

public final class StartServiceTask implements Runnable {
    public final ActivityDetectionClient client;

    public StartServiceTask(ActivityDetectionClient client) {
        this.client = client;
    }

    @Override 
    public final void run() {
        ActivityDetectionClient client = this.client;
        int out = client.startRetries;
        Handler in = client.handler;
        client.startRetries = out + 1;
        // Runs that see counts 0 to 9 make an attempt; the eleventh run sees 10 and stops.
        if (out < 10) {
            try {
                client.context.startService((Intent) client.serviceIntent.getValue());
                Log.d(ActivityDetectionClient.TAG, "Activity detection service connected successfully");
                in.removeCallbacks(this);
                client.startRetries = 0;
            } catch (IllegalStateException unused) {
                // After the first failure startRetries is already 1, so this reports 9 retries
                // left.
                Log.e(ActivityDetectionClient.TAG, "Could not start Activity detection service. Retries left " + (10 - client.startRetries));
                in.postDelayed(this, 200L);
            }
        } else {
            client.startRetries = 0;
            Log.e(ActivityDetectionClient.TAG, "Activity detection service start failed");
        }
    }
}
