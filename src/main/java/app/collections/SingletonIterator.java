/*
 * Iterator over one value: hasNext stays true until next has returned that value once, after which
 * done is set and each further next throws NoSuchElementException; remove is unsupported, from
 * Guava's UnmodifiableIterator.
 */
package app.collections;

import java.util.NoSuchElementException;

import com.google.common.collect.UnmodifiableIterator;

public final class SingletonIterator extends UnmodifiableIterator<Object> {
    public boolean done;
    public final Object value;

    public SingletonIterator(Object value) {
        this.value = value;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return !this.done;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (!this.done) {
            this.done = true;
            return this.value;
        }
        throw new NoSuchElementException();
    }
}
