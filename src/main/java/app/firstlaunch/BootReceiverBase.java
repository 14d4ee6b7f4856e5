/*
 * Injects the receiver as a GMBootReceiver through the component reached from the broadcast's
 * context, but only on the first broadcast it handles.
 */
package app.firstlaunch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import com.motorola.gamemode.GMBootReceiver;

public abstract class BootReceiverBase extends BroadcastReceiver {
    public final Object lock = new Object();
    public volatile boolean injected = false;

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (!this.injected) {
            synchronized (this.lock) {
                if (!this.injected) {
                    ((BootListener) BroadcastReceiverComponentManager.generatedComponent(context)).onBoot((GMBootReceiver) this);
                    // Set only after injection returns, so if the injection throws, the next
                    // broadcast tries again.
                    this.injected = true;
                }
            }
        }
    }
}
