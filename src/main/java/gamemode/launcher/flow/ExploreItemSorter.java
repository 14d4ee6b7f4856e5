/*
 * Orders ExploreGame items by ascending rankInProvider. ExploreGamesCollector uses it to sort each
 * accumulated list before posting it.
 */
package gamemode.launcher.flow;

import app.moments.ExploreGame;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ExploreItemSorter<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((ExploreGame) obj).rankInProvider, ((ExploreGame) obj2).rankInProvider);
    }
}
