package app.gamemode.panel;

import android.view.View;

/**
 * Passes the row title captured at bind time to the callback. A null callback makes the click do
 * nothing.
 */
public final class TitleClickListener2 implements View.OnClickListener {

    public final ac.l_2<? super String, pb.l_2> callback;
    public final String title;

    public TitleClickListener2(String title, ac.l_2<? super String, pb.l_2> callback) {
        this.callback = callback;
        this.title = title;
    }

    @Override
    public final void onClick(View v) {
        String title = this.title;
        ac.l_2<? super String, pb.l_2> callback = this.callback;
        if (callback != null) {
            callback.c(title);
        }
    }
}
