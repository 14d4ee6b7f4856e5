/*
 * Passes the string of a clicked game row to a callback; with a null callback the click is
 * ignored.
 */
package app.gamemode.panel;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GameItemClickListener implements View.OnClickListener {
    public final Function1<? super String, Unit> callback;
    /**
     * Fixed when the row binds; a recycled view gets a new listener holding its new item.
     */
    public final String item;

    public GameItemClickListener(String item, Function1<? super String, Unit> callback) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        String item = this.item;
        Function1<? super String, Unit> callback = this.callback;
        if (callback != null) {
            callback.invoke(item);
        }
    }
}
