package network.json;

import ac.Function0;

import android.content.Context;

import bc.Lambda;

/**
 * Lazily supplies the request queue, created from the application context.
 */
public final class ClientProvider extends Lambda implements Function0 {
    public final Context context;

    public ClientProvider(final Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        // The queue is always built from the application context, whatever context this provider
        // was given.
        return r3.m_2.a(context.getApplicationContext());
    }
}
