/*
 * Forwards a row click to the callback with the stored row title, ignoring the clicked view; with
 * a null callback the click does nothing.
 */
package app.gamemode.panel;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TitleClickListener2 implements View.OnClickListener {

    public final Function1<? super String, Unit> callback;
    public final String title;

    public TitleClickListener2(String title, Function1<? super String, Unit> callback) {
        this.callback = callback;
        this.title = title;
    }

    @Override
    public final void onClick(View v) {
        String title = this.title;
        Function1<? super String, Unit> callback = this.callback;
        if (callback != null) {
            callback.invoke(title);
        }
    }
}
