package overlay.tiles;

import androidx.lifecycle.ValueComparisons;

import java.util.Comparator;

public final class TileOrderComparator<T> implements Comparator<TileData> {
    @Override
    public final int compare(TileData a, TileData b) {
        // Orders by ascending position only. Tiles with equal positions compare as 0 whatever
        // their ids.
        int posA = ((TileData) a).position;
        int posB = ((TileData) b).position;
        int result = ValueComparisons.compareInts(posA, posB);
        return result;
    }
}
