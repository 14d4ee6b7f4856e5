package launcher;

import androidx.lifecycle.Observer;

import com.motorola.gamemode.ui.launcher.fragment.ExploreGamesFragment;

import java.util.List;

import app.hilt.ExploreCategoriesLoader;
import app.moments.ExploreGame;

/**
 * Watches the featured games of the Explore screen. The category chips are built from the stored
 * games, so the categories are followed once the first games are listed; from then on
 * ExploreCategoriesLoader rebuilds the chips and the game list for each new set of categories.
 */
public final class FeaturedGamesObserver implements Observer<List<ExploreGame>> {
    public final ExploreGamesFragment fragment;
    public boolean categoriesObserved;

    public FeaturedGamesObserver(ExploreGamesFragment exploreGamesFragment) {
        this.fragment = exploreGamesFragment;
    }

    @Override
    public final void onChanged(List<ExploreGame> games) {
        if (categoriesObserved || games == null || games.isEmpty()) {
            return;
        }
        categoriesObserved = true;
        final ExploreCategoriesLoader loader = new ExploreCategoriesLoader(fragment);
        fragment.getExploreViewModel().getCategories()
                .observe(fragment.getViewLifecycleOwner(), categories -> loader.invoke(categories));
    }
}
