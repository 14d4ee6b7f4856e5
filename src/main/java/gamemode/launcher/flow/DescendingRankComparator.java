package gamemode.launcher.flow;

import androidx.lifecycle.j1_2;

import app.database.AppEntity;

import java.util.Comparator;

public final class DescendingRankComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Reads obj2's counter before obj's, the reverse of the operand order in
        // ExploreItemComparator.
        return j1_2.g(((AppEntity) obj2).counter, ((AppEntity) obj).counter);
    }
}
