/*
 * Click handler on a toolkit view holder. It starts GameCenterActivity from the adapter's context
 * in a new task, then adds one to the MY_GAMES_OPENED counter in the adapter's event tracker.
 */
package app.bradanex;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.stats.StatsAttribute;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MyGamesClickListener implements View.OnClickListener {
    public final H5ToolkitAdapter.ToolkitViewHolder owner;

    public MyGamesClickListener(H5ToolkitAdapter.ToolkitViewHolder toolkitViewHolder) {
        this.owner = toolkitViewHolder;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        H5ToolkitAdapter.ToolkitViewHolder owner = this.owner;

        if (DebugFlags.DEBUG) {
            Log.d(owner.adapter.tag, "launchMyGames: ");
        }

        Intent intent = new Intent(owner.adapter.context, GameCenterActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even if adapter.context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.adapter.context.startActivity(intent);

        // The count is incremented only after startActivity returns, so a launch that throws is
        // not counted.
        owner.adapter.eventTracker.incrementCount(StatsAttribute.MY_GAMES_OPENED);
    }
}
