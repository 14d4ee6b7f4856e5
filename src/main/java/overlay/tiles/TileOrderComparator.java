/*
 * Comparator that orders tiles by ascending position alone; tiles with equal positions compare as
 * equal, whatever their id or span.
 */
package overlay.tiles;


import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class TileOrderComparator<T> implements Comparator<TileData> {
    @Override
    public final int compare(TileData a, TileData b) {
        int posA = ((TileData) a).position;
        int posB = ((TileData) b).position;
        // For example, positions 2 and 5 give a negative result, so the tile at 2 sorts first.
        int result = ComparisonsKt.compareValues(posA, posB);
        return result;
    }
}
