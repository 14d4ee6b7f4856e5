/*
 * Reverses natural order by passing second before first to compareValues: counters 3 then 7
 * compare positive, so 7 sorts first.
 */
package features;

import app.database.AppEntity;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class PackageNameComparator<T> implements Comparator {
    // Orders entities by their counter, highest first.
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((AppEntity) second).counter, ((AppEntity) first).counter);
    }
}
