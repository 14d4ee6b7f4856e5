/*
 * Callback for the list of all games. It sorts the list with GameOrderComparator, removes the
 * first entry equal to the activity's current game, and passes at most three of the remaining
 * games to the toolkit view as suggestions. When toolkitView is null, the list is sorted but
 * nothing is shown.
 */
package app.bradanex;

import app.moments.ExploreGame;

import com.motorola.gamemode.ui.bradanex.BradaNexActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SuggestedGamesUpdater extends Lambda implements Function1 {
    public final BradaNexActivity activity;

    public SuggestedGamesUpdater(BradaNexActivity bradaNexActivity) {
        super(1);
        this.activity = bradaNexActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        // A null list throws here instead of being treated as empty.
        Intrinsics.checkNotNull(list);
        Iterable iterable = CollectionsKt.sortedWith((Iterable) list, new GameOrderComparator(activity));
        H5ToolkitView toolkitView = activity.toolkitView;
        if (toolkitView != null) {
            ExploreGame obj2 = activity.mGameData;
            if (obj2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mGameData");
                throw null;
            }
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            // Drop the first occurrence of the current game
            boolean isOriginal = false;
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                boolean checked = true;
                // Only the first element equal to obj2 is dropped; later duplicates are kept. For
                // example, the sorted list [A, cur, B, C, D] becomes [A, B, C, D], and the toolkit
                // shows [A, B, C].
                if (isOriginal || !Intrinsics.areEqual(next, obj2)) {
                    checked = true;
                } else {
                    isOriginal = true;
                    checked = false;
                }
                if (checked) arrayList.add(next);
            }
            // The min(3, size) bound keeps short lists valid: an empty list yields an empty
            // sublist, and two entries yield both. The sublist is a view backed by arrayList.
            toolkitView.setSuggestedGames(arrayList.subList(0, Math.min(3, arrayList.size())));
        }
        return Unit.INSTANCE;
    }
}
