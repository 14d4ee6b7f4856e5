/*
 * Orders ExploreGame entries so that games sharing at least one category with the activity's
 * current game (mGameData) come before games that share none. Each entry's category collection is
 * scanned until the first match, so the comparison costs at most one pass over each game's
 * categories.
 */
package app.bradanex;

import com.motorola.gamemode.ui.bradanex.BradaNexActivity;

import java.util.Comparator;
import java.util.Iterator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import app.moments.ExploreGame;

public final class GameOrderComparator<T> implements Comparator {
    public final BradaNexActivity activity;

    public GameOrderComparator(BradaNexActivity bradaNexActivity) {
        this.activity = bradaNexActivity;
    }

    // Orders games by whether they share a category with the current game
    @Override
    public final int compare(Object o1, Object o2) {
        int j;

        Iterator gameData;
        boolean check;
        // o2's flag is computed first and passed first to compareValues below; keep that argument
        // order.
        gameData = ((ExploreGame) o2).category.iterator();
        // The flag stays false when o2 has no categories, and in that case the loop body,
        // including the mGameData check, never runs.
        check = false;

        while (gameData.hasNext()) {
            // An unset mGameData throws UninitializedPropertyAccessException instead of counting
            // as "no match".
            if (activity.mGameData != null) {
                if (activity.mGameData.category.contains(gameData.next())) {
                    check = true;
                    break;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mGameData");
                throw null;
            }
        }
        Boolean first = Boolean.valueOf(check);
        boolean z;
        gameData = ((ExploreGame) o1).category.iterator();
        z = false;

        while (gameData.hasNext()) {
            if (activity.mGameData != null) {
                if (activity.mGameData.category.contains(gameData.next())) {
                    z = true;
                    break;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mGameData");
                throw null;
            }
        }
        // Boolean orders false before true, so putting o2's flag first reverses the order. If o1
        // matches and o2 does not, compareValues(false, true) is negative and o1 sorts ahead;
        // equal flags give 0.
        j = ComparisonsKt.compareValues(first, Boolean.valueOf(z));
        return j;
    }
}
