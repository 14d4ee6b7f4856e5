/*
 * Lazily yields only the source elements that the predicate accepts: Guava's AbstractIterator
 * calls computeNext when a value is needed, and hasNext and next come from that base class.
 */
package app.collections;

import com.google.common.base.Predicate;

import java.util.Iterator;

import com.google.common.collect.AbstractIterator;

public final class FilterIterator extends AbstractIterator<Object> {
    public final Iterator iterator;
    public final Predicate predicate;

    public FilterIterator(Iterator iterator, Predicate predicate) {
        this.iterator = iterator;
        this.predicate = predicate;
    }

    @Override
    public final Object computeNext() {
        // Rejected elements are consumed for good, since the source cannot be rewound.
        while (this.iterator.hasNext()) {
            Object element = this.iterator.next();
            if (this.predicate.apply(element)) {
                return element;
            }
        }
        // no further matching element: mark the iterator as finished
        return endOfData();
    }
}
