/*
 * Returns a Map.Entry's Integer key as an int; a null key throws NullPointerException.
 */
package privacy.dialog;

import java.util.Map;
import java.util.function.ToIntFunction;

public final class EntryKeyToIntFunction implements ToIntFunction {
    @Override
    public final int applyAsInt(Object obj) {
        return ((Integer) ((Map.Entry) obj).getKey()).intValue();
    }
}
