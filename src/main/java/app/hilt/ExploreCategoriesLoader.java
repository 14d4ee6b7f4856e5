package app.hilt;

import catalog.GameCatalog;
import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.launcher.fragment.ExploreGamesFragment;
import app.binding.GameCenterBinding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the category chip bar when the categories arrive. Labels are "all" first and then each
 * category in list order, so chip position equals category index plus one.
 */
public final class ExploreCategoriesLoader extends bc.m_2 implements ac.l_2 {
    public final ExploreGamesFragment fragment;

    public ExploreCategoriesLoader(ExploreGamesFragment exploreGamesFragment) {
        super(1);
        this.fragment = exploreGamesFragment;
    }

    @Override // ac.l_2
    public final Object c(Object obj) {
        List list = (List) obj;
        ArrayList<String> arrayList = new ArrayList<>();
        ExploreGamesFragment exploreGamesFragment = this.fragment;
        arrayList.add(exploreGamesFragment.A(R.string.ig_category_all));
        bc.l_2.c(list);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(GameCatalog.Category.Companion.getLabel(exploreGamesFragment.i0(), (GameCatalog.Category) it.next()));
        }
        HashSet<GameCatalog.Category> hashSet = this.fragment.getExploreViewModel().selectedCategories;
        bc.s_2<List<Integer>> selectionRef = new bc.s_2<>();
        List initializeCategoriesList;
        // With no stored categories, the initial selection is built from index 0, the "all" entry.
        if (hashSet.isEmpty()) {
            initializeCategoriesList = a2.c_2.h(0);
        } else {
            // Positions are shifted by one because the "all" entry comes first
            ArrayList arrayList2 = new ArrayList();
            Iterator it2 = list.iterator();
            int index = 0;
            while (it2.hasNext()) {
                // For example, the third category (index 2) is recorded as chip position 3.
                int position = index + 1;
                if (index < 0) {
                    a2.c_2.l();
                    throw null;
                } else if (hashSet.contains((GameCatalog.Category) it2.next())) {
                    arrayList2.add(Integer.valueOf(position));
                }
                index = position;
            }
            initializeCategoriesList = arrayList2;
        }
        selectionRef.k = initializeCategoriesList;
        // The handler shares selectionRef with this loader, so later chip changes start from the
        // restored selection.
        CategorySelectionHandler categorySelectionHandler = new CategorySelectionHandler(selectionRef, exploreGamesFragment, arrayList, list);
        GameCenterBinding gameCenterBinding = this.fragment.binding;
        bc.l_2.c(gameCenterBinding);
        gameCenterBinding.appBar.setCategories(arrayList, (List) selectionRef.k, categorySelectionHandler);
        // Games are filtered right away, so the list matches the restored selection without a tap.
        ExploreGamesFragment.applyGameSelection(this.fragment, (List) selectionRef.k, list);
        return pb.l_2.a;
    }
}
