/*
 * Forwards a tap on a page's delete button to the adapter's onDeleteRequest callback, logging
 * first when debug logging is on.
 */
package gamemode.ui.list;

import android.util.Log;
import android.view.View;

import com.motorola.gamemode.common.DebugFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeleteClickListener implements View.OnClickListener {
    public final MediaListAdapter adapter;

    public DeleteClickListener(MediaListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MediaListAdapter mediaListAdapter = this.adapter;
        if (DebugFlags.DEBUG) {
            Log.d(MediaListAdapter.TAG, "bind: delete clicked");
        }
        Function1<? super Boolean, Unit> callback = mediaListAdapter.onDeleteRequest;
        if (callback != null) {
            // This button always passes false; when no callback is set, nothing else happens.
            callback.invoke(Boolean.FALSE);
        }
    }
}
