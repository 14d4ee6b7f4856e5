package gamemode.launcher.flow;

import com.motorola.gamemode.ui.launcher.viewmodel.ExploreGamesViewModel;

import catalog.GameCatalog;

import app.moments.ExploreGame;

import java.util.ArrayList;
import java.util.List;

public final class ExploreGamesCollector<T> implements nc.f_2 {
    public final ArrayList<GameCatalog.Category> pendingItems;
    public final GameCatalog.Category item;
    public final ArrayList<ExploreGame> items;
    public final ExploreGamesViewModel viewModel;

    public ExploreGamesCollector(ArrayList<ExploreGame> arrayList, ArrayList<GameCatalog.Category> arrayList2, GameCatalog.Category genre, ExploreGamesViewModel exploreGamesViewModel) {
        items = arrayList;
        pendingItems = arrayList2;
        item = genre;
        viewModel = exploreGamesViewModel;
    }

    /**
     * Called for each emitted batch: it accumulates games, marks this category done, publishes the
     * ordered list, then loads instant games for the categories still pending.
     */
    @Override
    public final Object g(Object value, sb.d_2 continuation) {
        items.addAll((List) value);
        Object mItems = qb.o_2.G(items, new ExploreItemSorter<>());
        pendingItems.remove(item);
        viewModel.categoryGames.i(qb.o_2.K(qb.o_2.O((List<ExploreGame>) mItems)));
        Object insObj = ExploreGamesViewModel.getBraveFenFrom(viewModel, pendingItems, items, continuation);
        // Returns the suspension marker unchanged so the coroutine can resume later; otherwise
        // returns the completion value.
        return insObj == tb.a_2.COROUTINE_SUSPENDED ? insObj : pb.l_2.a;
    }
}
