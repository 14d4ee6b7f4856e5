package launcher;

import androidx.lifecycle.Observer;

import com.motorola.gamemode.ui.launcher.fragment.ExploreGamesFragment;

import java.util.List;

import app.hilt.ExploreGamesListUpdater;
import app.moments.GameItem;

/**
 * Watches the last played games of the Explore screen and fills the app bar's "last played" row
 * with each new list.
 */
public final class RecommendedGamesObserver implements Observer<List<GameItem>> {
    public final ExploreGamesFragment fragment;

    public RecommendedGamesObserver(ExploreGamesFragment exploreGamesFragment) {
        this.fragment = exploreGamesFragment;
    }

    @Override
    public final void onChanged(List<GameItem> games) {
        new ExploreGamesListUpdater(fragment).invoke(games);
    }
}
