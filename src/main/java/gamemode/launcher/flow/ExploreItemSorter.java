package gamemode.launcher.flow;

import androidx.lifecycle.j1_2;

import app.moments.ExploreGame;

import java.util.Comparator;

public final class ExploreItemSorter<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Compares rankInProvider in obj, obj2 order, while DescendingRankComparator uses the
        // opposite order.
        return j1_2.g(((ExploreGame) obj).rankInProvider, ((ExploreGame) obj2).rankInProvider);
    }
}
