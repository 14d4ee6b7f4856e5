/*
 * Adapts an entry iterator into the Iterator that Maps.ValuesView returns, through
 * TransformedIterator.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;

public final class ValueIterator extends TransformedIterator<Map.Entry<Object, Object>, Object> {
    protected ValueIterator(Iterator<Map.Entry<Object, Object>> iterator) {
        super(iterator);
    }
}
