package app.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.core.content.ContextCompat;

/**
 * Registers the app's receivers for system broadcasts. Newer releases require an exported flag on
 * every dynamic registration, so each one goes through ContextCompat with RECEIVER_EXPORTED.
 */
public final class ReceiverRegistrar {

    private ReceiverRegistrar() {
    }

    public static Intent register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }

    /**
     * With a null receiver nothing is registered and only the current sticky intent of the filter
     * (e.g. the battery state) is returned, or null when there is none.
     */
    public static Intent registerSticky(Context context, BroadcastReceiver receiver, IntentFilter filter, Handler scheduler) {
        return ContextCompat.registerReceiver(context, receiver, filter, null, scheduler, ContextCompat.RECEIVER_EXPORTED);
    }
}
