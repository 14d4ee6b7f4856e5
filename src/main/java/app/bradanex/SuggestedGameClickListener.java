/*
 * Click handler for one suggestion's play button. It holds the game, its adapter and the bound
 * position, starts the game screen from the adapter's context, then updates two stats.
 */
package app.bradanex;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.bradanex.BradaNexActivity;

import app.moments.ExploreGame;
import app.stats.StatsAttribute;

/**
 * Opens the tapped suggestion in BradaNexActivity and records the launch with its list position.
 */
public final class SuggestedGameClickListener implements View.OnClickListener {
    public final SuggestedAppsAdapter.SuggestedAppViewHolder holder;
    public final ExploreGame gameData;
    public final SuggestedAppsAdapter adapter;
    public final int position;

    public SuggestedGameClickListener(SuggestedAppsAdapter.SuggestedAppViewHolder holder,
                                      ExploreGame gameData,
                                      SuggestedAppsAdapter adapter, int position) {
        this.holder = holder;
        this.gameData = gameData;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (DebugFlags.DEBUG) {
            Log.d(adapter.tag, "launchH5Game: " + gameData.id);
        }
        Intent intent = new Intent(adapter.context, BradaNexActivity.class);
        // NEW_TASK allows the start when the adapter's context is not an Activity. Android throws
        // when a non-Activity context starts an activity without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The game is identified only by its id, under the game_id extra.
        intent.putExtra("game_id", gameData.id);
        adapter.context.startActivity(intent);

        // Each tap adds one launch. The position is stored counting from 1; for example, the third
        // row (position 2) records 3.
        adapter.eventTracker.incrementCount(StatsAttribute.SUGGESTED_GAME_LAUNCH);
        adapter.eventTracker.update(StatsAttribute.SUGGESTED_GAME_POSITION, position + 1);
    }
}
