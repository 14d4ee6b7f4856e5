/*
 * Orders ExploreGame items by rankInProvider, smallest first, through Kotlin's compareValues. It
 * gives the same order as ExploreItemSorter.
 */
package gamemode.launcher.flow;

import app.moments.ExploreGame;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ExploreItemComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((ExploreGame) obj).rankInProvider, ((ExploreGame) obj2).rankInProvider);
    }
}
