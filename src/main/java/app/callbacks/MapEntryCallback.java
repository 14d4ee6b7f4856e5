package app.callbacks;

import java.util.HashMap;

public final class MapEntryCallback implements m6.s_2.a_2 {
    public MapEntryCallback(v4.b_2.a_2 callback, boolean flag) {}

    /**
     * Stores value under key, replacing any earlier mapping, and returns result unchanged.
     */
    public static Integer putEntry(int value, HashMap map, Integer key, int result) {
        map.put(key, value);
        return result;
    }

    @Override
    public void c(Object target) {
        ((v4.b_2)target).getClass();
    }
}
