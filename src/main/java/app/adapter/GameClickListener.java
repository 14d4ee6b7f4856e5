/*
 * Handles a tap on one explore game card by passing the game and its bind-time position to the
 * owning GameAdapter's gameClickCallback. The callback is read at click time, so one assigned
 * after binding still takes effect, and with no callback the tap does nothing.
 */
package app.adapter;

import android.view.View;

import app.moments.ExploreGame;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class GameClickListener implements View.OnClickListener {
    public final GameAdapter adapter;
    public final ExploreGame game;
    public final int position;

    public GameClickListener(GameAdapter adapter, ExploreGame game, int position) {
        this.adapter = adapter;
        this.game = game;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        GameAdapter this$0 = this.adapter;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ExploreGame game = this.game;
        Intrinsics.checkNotNullParameter(game, "$game");
        Function2<? super ExploreGame, ? super Integer, Unit> function2 = this$0.gameClickCallback;
        if (function2 != null) {
            function2.invoke(game, Integer.valueOf(this.position));
        }
    }
}
