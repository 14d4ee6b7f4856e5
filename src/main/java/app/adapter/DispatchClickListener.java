/*
 * One click listener serves two unrelated kinds of view and picks its behaviour from the kind
 * given at construction. owner and extra are untyped and are cast in onClick according to kind, so
 * the caller must pass objects that match it.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import app.twitch.TwitchStream;

import com.motorola.gamemode.ui.launcher.view.SearchWidget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object extra;

    public DispatchClickListener(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 is a Twitch stream row, so owner must be the TwitchStreamAdapter and extra the
        // stream. Any other kind casts owner to ImageView and extra to SearchWidget, and passes
        // both to SearchWidget.onHintClick.
        switch (this.kind) {
            case 0:
                TwitchStreamAdapter this$0 = (TwitchStreamAdapter)this.owner;
                TwitchStream stream = (TwitchStream)this.extra;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(stream, "$stream");
                Function1<? super TwitchStream, Unit> function1 = this$0.onStreamClick;
                // onStreamClick is read at click time, so a handler assigned after binding still
                // takes effect.
                if (function1 != null) {
                    function1.invoke(stream);
                    return;
                }
                return;
            default:
                ImageView imageView = (ImageView)this.owner;
                SearchWidget searchWidget = (SearchWidget)this.extra;
                SearchWidget.onHintClick(imageView, searchWidget);
        }
    }
}
