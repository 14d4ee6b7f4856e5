/*
 * Builds a Volley request queue from the application context when invoked with no arguments;
 * NetworkClient wraps it in a Kotlin lazy, so the queue is built on first use.
 */
package network.json;

import android.content.Context;

import com.android.volley.toolbox.Volley;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazily supplies the request queue, created from the application context.
 */
public final class ClientProvider extends Lambda implements Function0 {
    public final Context context;

    public ClientProvider(final Context context) {
        // The arity passed to Lambda: this function takes no parameters.
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        return Volley.newRequestQueue(context.getApplicationContext());
    }
}
