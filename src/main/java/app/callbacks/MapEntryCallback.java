package app.callbacks;

import com.google.android.exoplayer2.util.ListenerSet;

import java.util.HashMap;

public final class MapEntryCallback implements ListenerSet.Event {
    public MapEntryCallback(v4.b_2.a_2 callback, boolean flag) {}

    /**
     * Stores value under key, replacing any earlier mapping, and returns result unchanged.
     */
    public static Integer putEntry(int value, HashMap map, Integer key, int result) {
        map.put(key, value);
        return result;
    }

    @Override
    public void invoke(Object target) {
        ((v4.b_2)target).getClass();
    }
}
