package com.motorola.gamemode.dynamicpreference;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Watches the content URI holding a dynamic preference's state: the listener refreshes once when
 * observing starts and again on every change, until unregister.
 */
public final class UriObserver extends ContentObserver {
    public final Context context;
    public Listener listener;

    public UriObserver(Context context) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
    }

    public void observe(Uri uri, Listener listener) {
        this.listener = listener;
        context.getContentResolver().registerContentObserver(uri, true, this);
        listener.refresh();
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
        listener = null;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (DynamicPreferenceUtils.debugEnabled) {
            Log.d(DynamicPreferenceUtils.logTag, "onChange " + uri);
        }
        Listener listener = this.listener;
        if (listener != null) {
            listener.refresh();
        }
    }

    /**
     * A preference bound to a content URI.
     */
    public interface Listener {
        /**
         * The URI holding the state changed, or became usable (enabled) or not.
         */
        void onUriChanged(boolean enabled, Uri uri);

        /**
         * Reads the state again from the URI.
         */
        void refresh();
    }
}
