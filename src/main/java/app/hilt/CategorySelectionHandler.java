/*
 * Reacts to a new chip selection from the app bar and keeps the "all" entry (position 0) and
 * specific categories mutually exclusive. The shared reference holds the previous selection, which
 * decides how an incoming list that contains 0 is read. When the handler rewrites a selection it
 * pushes it back to the app bar with itself as listener, then stores the result and refilters the
 * games.
 */
package app.hilt;

import catalog.GameCatalog;
import com.motorola.gamemode.ui.launcher.fragment.ExploreGamesFragment;
import app.binding.GameCenterBinding;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CategorySelectionHandler implements Function1 {
    public final Ref.ObjectRef<List<Integer>> selectionRef;
    public final ExploreGamesFragment fragment;
    public final ArrayList<String> categoryNames;
    public final List<GameCatalog.Category> categories;

    public CategorySelectionHandler(Ref.ObjectRef<List<Integer>> selectionRef, ExploreGamesFragment exploreGamesFragment,
            ArrayList<String> categoryNames, List<? extends GameCatalog.Category> categories) {
        this.selectionRef = selectionRef;
        this.fragment = exploreGamesFragment;
        this.categoryNames = categoryNames;
        this.categories = (List<GameCatalog.Category>) categories;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "selectionList");
        List selection = null;
        // Index 0 is the "all" entry
        if (list.contains(0)) {
            // If "all" was already selected, the incoming 0 is the old entry and the user added
            // specific categories, so 0 is dropped: previous [0], incoming [0,2,3] gives [2,3]. An
            // incoming [0] alone means nothing changed, so the method returns without refiltering.
            if (this.selectionRef.element.contains(0)) {
                if (list.size() <= 1) {
                    return Unit.INSTANCE;
                }
                ArrayList arrayList2 = new ArrayList(CollectionsKt.minus(list, CollectionsKt.toSet(CollectionsKt.listOf(0))));
                GameCenterBinding gameCenterBinding = this.fragment.binding;
                Intrinsics.checkNotNull(gameCenterBinding);
                gameCenterBinding.appBar.setCategories(this.categoryNames, arrayList2, this);
                selection = new ArrayList(arrayList2);
            } else {
                // Otherwise "all" has just been picked and every specific category is cleared:
                // previous [2], incoming [2,0] gives [0].
                GameCenterBinding gameCenterBinding2 = this.fragment.binding;
                Intrinsics.checkNotNull(gameCenterBinding2);
                gameCenterBinding2.appBar.setCategories(this.categoryNames, CollectionsKt.listOf(0), this);
                selection = CollectionsKt.listOf(0);
            }
        } else {
            // A list without 0 is stored as a copy, and an empty list stays empty.
            selection = new ArrayList(list);
        }
        this.selectionRef.element = selection;
        List<GameCatalog.Category> list2 = this.categories;
        Intrinsics.checkNotNullExpressionValue(list2, "$it");
        this.fragment.applyGameSelection((List) this.selectionRef.element, list2);
        return Unit.INSTANCE;
    }
}
