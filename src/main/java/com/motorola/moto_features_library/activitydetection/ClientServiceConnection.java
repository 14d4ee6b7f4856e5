/*
 * Bridges bind state to the client: on connect and disconnect it updates
 * ActivityDetectionClient.isBound and calls onConnected or onDisconnected on every callback in the
 * client's set.
 */
package com.motorola.moto_features_library.activitydetection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import callback.ActivityCallback;

import device.support.DebugFlags;

import java.util.Iterator;

public final class ClientServiceConnection implements ServiceConnection {
    public final ActivityDetectionClient client;

    public ClientServiceConnection(ActivityDetectionClient client) {
        this.client = client;
    }

    @Override 
    public final void onServiceConnected(ComponentName arg0, IBinder arg1) {
        boolean z = DebugFlags.loggingEnabled;
        if (DebugFlags.loggingEnabled) {
            Log.d(ActivityDetectionClient.TAG, "onServiceConnected");
        }
        // Requires the binder to be the service's LocalBinder; any other IBinder makes this cast
        // throw ClassCastException.
        MFLActivityDetectionService.LocalBinder binder = (MFLActivityDetectionService.LocalBinder) arg1;
        ActivityDetectionClient client = this.client;
        client.isBound = true;
        // Callbacks must not add or remove themselves inside onConnected or onDisconnected, since
        // changing the HashSet during this iteration throws ConcurrentModificationException.
        Iterator it = client.callbacks.iterator();
        while (it.hasNext()) {
            ((ActivityCallback) it.next()).onConnected();
        }
    }

    @Override 
    public final void onServiceDisconnected(ComponentName arg0) {
        boolean z = DebugFlags.loggingEnabled;
        if (DebugFlags.loggingEnabled) {
            Log.d(ActivityDetectionClient.TAG, "onServiceDisconnected");
        }
        ActivityDetectionClient client = this.client;
        client.isBound = false;
        Iterator it = client.callbacks.iterator();
        while (it.hasNext()) {
            ((ActivityCallback) it.next()).onDisconnected();
        }
    }
}
