/*
 * Orders AppEntity items by counter from highest to lowest, by passing the second argument to
 * compareValues first.
 */
package gamemode.launcher.flow;

import app.database.AppEntity;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DescendingRankComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((AppEntity) obj2).counter, ((AppEntity) obj).counter);
    }
}
