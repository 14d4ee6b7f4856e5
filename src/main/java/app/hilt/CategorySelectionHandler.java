package app.hilt;

import catalog.GameCatalog;
import com.motorola.gamemode.ui.launcher.fragment.ExploreGamesFragment;
import app.binding.GameCenterBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies a new chip selection and keeps the "all" entry at index 0 apart from specific
 * categories.
 */
public final class CategorySelectionHandler implements ac.l_2 {
    public final bc.s_2<List<Integer>> selectionRef;
    public final ExploreGamesFragment fragment;
    public final ArrayList<String> categoryNames;
    public final List<GameCatalog.Category> categories;

    public CategorySelectionHandler(bc.s_2<List<Integer>> selectionRef, ExploreGamesFragment exploreGamesFragment,
            ArrayList<String> categoryNames, List<? extends GameCatalog.Category> categories) {
        this.selectionRef = selectionRef;
        this.fragment = exploreGamesFragment;
        this.categoryNames = categoryNames;
        this.categories = (List<GameCatalog.Category>) categories;
    }

    @Override // ac.l_2
    public final Object c(Object obj) {
        List list = (List) obj;
        bc.l_2.f(list, "selectionList");
        List selection = null;
        // Index 0 is the "all" entry
        if (list.contains(0)) {
            if (this.selectionRef.k.contains(0)) {
                // "all" was already selected before this change; with one entry or fewer there is
                // nothing new to apply, so the selection stays as it is.
                if (list.size() <= 1) {
                    return pb.l_2.a;
                }
                ArrayList arrayList2 = new ArrayList(qb.o_2.B(list, qb.o_2.O(a2.c_2.h(0))));
                GameCenterBinding gameCenterBinding = this.fragment.binding;
                bc.l_2.c(gameCenterBinding);
                gameCenterBinding.appBar.setCategories(this.categoryNames, arrayList2, this);
                selection = new ArrayList(arrayList2);
            } else {
                // "all" has just been picked, so it overrides any specific categories in the
                // incoming list.
                GameCenterBinding gameCenterBinding2 = this.fragment.binding;
                bc.l_2.c(gameCenterBinding2);
                gameCenterBinding2.appBar.setCategories(this.categoryNames, a2.c_2.h(0), this);
                selection = a2.c_2.h(0);
            }
        } else {
            selection = new ArrayList(list);
        }
        // Written back to the shared holder, so the next call compares against this selection.
        this.selectionRef.k = selection;
        List<GameCatalog.Category> list2 = this.categories;
        bc.l_2.e(list2, "$it");
        ExploreGamesFragment.applyGameSelection(this.fragment, (List) this.selectionRef.k, list2);
        return pb.l_2.a;
    }
}
