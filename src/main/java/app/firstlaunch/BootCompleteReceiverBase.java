/*
 * On its first broadcast, the receiver asks the component reached through
 * BroadcastReceiverComponentManager and the context to inject it as a GMBootCompleteReceiver.
 * Later broadcasts skip that step.
 */
package app.firstlaunch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import com.motorola.gamemode.GMBootCompleteReceiver;

public abstract class BootCompleteReceiverBase extends BroadcastReceiver {
    public final Object lock = new Object();
    public volatile boolean injected = false;

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Double-checked locking: the volatile flag lets later broadcasts skip the lock, and the
        // check under the lock stops two concurrent broadcasts from both injecting.
        if (!this.injected) {
            synchronized (this.lock) {
                if (!this.injected) {
                    ((BootCompleteListener) BroadcastReceiverComponentManager.generatedComponent(context)).onBootComplete((GMBootCompleteReceiver) this);
                    this.injected = true;
                }
            }
        }
    }
}
