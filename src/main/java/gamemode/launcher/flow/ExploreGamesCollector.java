/*
 * Flow collector that gathers the games for one catalog category. Each emitted list is appended to
 * a list shared with the caller, and the category is struck from the shared pending list. The view
 * model then gets a sorted copy with duplicates removed, and goes on with the categories still
 * pending. Because both lists are shared, each emission adds to the same result.
 */
package gamemode.launcher.flow;

import com.motorola.gamemode.ui.launcher.viewmodel.ExploreGamesViewModel;

import catalog.GameCatalog;

import app.moments.ExploreGame;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class ExploreGamesCollector<T> implements FlowCollector {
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

    @Override
    public final Object emit(Object value, Continuation continuation) {
        items.addAll((List) value);
        // The list is sorted by ascending rankInProvider. toSet then drops equal entries and keeps
        // the first-seen order, so the posted list stays sorted.
        Object mItems = CollectionsKt.sortedWith(items, new ExploreItemSorter<>());
        pendingItems.remove(item);
        viewModel.categoryGames.postValue(CollectionsKt.toList(CollectionsKt.toSet((List<ExploreGame>) mItems)));
        Object insObj = viewModel.getBraveFenFrom(pendingItems, items, continuation);
        return insObj == CoroutineSingletons.COROUTINE_SUSPENDED ? insObj : Unit.INSTANCE;
    }
}
