/*
 * Stores value under key in the map and returns result, not the previous value.
 */
package app.callbacks;

import java.util.HashMap;

public final class MapEntryCallback {

    public static Integer putEntry(int value, HashMap map, Integer key, int result) {
        map.put(key, value);
        return result;
    }
}
