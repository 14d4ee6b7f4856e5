/*
 * Runs when the category list arrives. It builds the chip labels with "all" first and maps the
 * view model's saved categories to chip positions. It then creates a CategorySelectionHandler that
 * shares the resulting selection through an ObjectRef. The same starting selection goes to the app
 * bar and to the game filter, so both begin in step.
 */
package app.hilt;

import catalog.GameCatalog;
import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.launcher.fragment.ExploreGamesFragment;
import app.binding.GameCenterBinding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ExploreCategoriesLoader extends Lambda implements Function1 {
    public final ExploreGamesFragment fragment;

    public ExploreCategoriesLoader(ExploreGamesFragment exploreGamesFragment) {
        super(1);
        this.fragment = exploreGamesFragment;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        List list = (List) obj;
        // Label i+1 belongs to category i, because position 0 holds the "all" label.
        ArrayList<String> arrayList = new ArrayList<>();
        ExploreGamesFragment exploreGamesFragment = this.fragment;
        arrayList.add(exploreGamesFragment.getString(R.string.ig_category_all));
        Intrinsics.checkNotNull(list);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(GameCatalog.Category.Companion.getLabel(exploreGamesFragment.requireContext(), (GameCatalog.Category) it.next()));
        }
        HashSet<GameCatalog.Category> hashSet = this.fragment.getExploreViewModel().selectedCategories;
        Ref.ObjectRef<List<Integer>> selectionRef = new Ref.ObjectRef<>();
        List initializeCategoriesList;
        // With no saved categories, the "all" chip starts selected.
        if (hashSet.isEmpty()) {
            initializeCategoriesList = CollectionsKt.listOf(0);
        } else {
            // Positions are shifted by one because the "all" entry comes first
            ArrayList arrayList2 = new ArrayList();
            Iterator it2 = list.iterator();
            int index = 0;
            while (it2.hasNext()) {
                // position is the chip position of the current category: the third category (index
                // 2) maps to 3. The negative-index branch is reached only if the counter wraps
                // past the int range.
                int position = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                } else if (hashSet.contains((GameCatalog.Category) it2.next())) {
                    arrayList2.add(Integer.valueOf(position));
                }
                index = position;
            }
            initializeCategoriesList = arrayList2;
        }
        selectionRef.element = initializeCategoriesList;
        // The handler gets the labels and the raw categories so it can redraw the chips and
        // refilter on later changes without rebuilding them.
        CategorySelectionHandler categorySelectionHandler = new CategorySelectionHandler(selectionRef, exploreGamesFragment, arrayList, list);
        GameCenterBinding gameCenterBinding = this.fragment.binding;
        Intrinsics.checkNotNull(gameCenterBinding);
        gameCenterBinding.appBar.setCategories(arrayList, (List) selectionRef.element, categorySelectionHandler);
        this.fragment.applyGameSelection((List) selectionRef.element, list);
        return Unit.INSTANCE;
    }
}
