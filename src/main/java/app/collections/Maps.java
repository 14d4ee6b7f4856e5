/*
 * Map view helpers: a map equality check and three view classes whose size, emptiness and
 * membership read straight from a backing map. Bulk mutators first try the superclass path and,
 * only when it throws UnsupportedOperationException, fall back to edits through the backing map's
 * key set or its remove. ViewBackedMap builds and caches its entry-set and values views on first
 * request.
 */
package app.collections;

import com.google.j2objc.annotations.Weak;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import collections.Helpers;
import db.ExceptionFormatter;

public final class Maps {
    /**
     * True for the same reference, or when object is any Map with an equal entry set; null and
     * non-maps give false, so maps of different classes can be equal.
     */
    public static boolean equalsMap(Map<?, ?> map, Object object) {
        if (map == object) {
            return true;
        }
        if (object instanceof Map) {
            return map.entrySet().equals(((Map) object).entrySet());
        }
        return false;
    }

    /**
     * Every method here casts this to MapViewOwner.OwnedMap.EntrySet to reach its owner map, so a
     * subclass of any other type makes these calls throw ClassCastException.
     */
    public abstract static class EntrySetView<K, V> extends Sets.ImprovedAbstractSet<Map.Entry<K, V>> {
        @Override
        public final void clear() {
            ((MapViewOwner.OwnedMap.EntrySet) this).owner.clear();
        }

        @Override
        public abstract boolean contains(Object obj);

        @Override
        public final boolean isEmpty() {
            return ((MapViewOwner.OwnedMap.EntrySet) this).owner.isEmpty();
        }

        @Override
        public final boolean removeAll(Collection<?> collection) {
            try {
                Objects.requireNonNull(collection);
                return super.removeAll(collection);
            } catch (UnsupportedOperationException e) {
                // The superclass path is unsupported here, so each element of collection is
                // removed in turn; modified ends true if at least one call removed something.
                Iterator<?> iterator = collection.iterator();
                boolean modified = false;
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    modified |= ((MapViewOwner.OwnedMap.EntrySet) this).remove(obj);
                }
                return modified;
            }
        }

        @Override
        public final boolean retainAll(Collection<?> collection) {
            try {
                Objects.requireNonNull(collection);
                return super.retainAll(collection);
            } catch (UnsupportedOperationException e) {
                // capacity for a hash set expected to hold collection.size() keys
                int expectedSize = collection.size();
                // Example: size 2 gives 3; size 10 gives (int)(10 / 0.75 + 1) = 14, enough for ten
                // keys at the default load factor; sizes from 1073741824 up are capped at
                // Integer.MAX_VALUE.
                if (expectedSize < 3) {
                    ExceptionFormatter.checkNonNegative("expectedSize", expectedSize);
                    expectedSize++;
                } else if (expectedSize < 1073741824) {
                    expectedSize = (int) (expectedSize / 0.75F + 1.0F);
                } else {
                    expectedSize = Integer.MAX_VALUE;
                }
                HashSet keys = new HashSet<>(expectedSize);
                // Only keys of elements that are entries already in this set are kept; retaining
                // those keys in the owner's key set then drops every other mapping.
                for (Object obj : collection) {
                    if (contains(obj) && obj instanceof Map.Entry) {
                        keys.add(((Map.Entry) obj).getKey());
                    }
                }
                return ((MapViewOwner.OwnedMap.EntrySet) this).owner.keySet().retainAll(keys);
            }
        }

        @Override
        public final int size() {
            return ((MapViewOwner.OwnedMap.EntrySet) this).owner.size();
        }
    }

    public static final class ValuesView<K, V> extends AbstractCollection<V> {
        @Weak
        public final Map<K, V> domain;

        public ValuesView(Map<K, V> domain) {
            Objects.requireNonNull(domain);
            this.domain = domain;
        }

        @Override
        public final void clear() {
            domain.clear();
        }

        @Override
        public final boolean contains(Object obj) {
            return domain.containsValue(obj);
        }

        @Override
        public final boolean isEmpty() {
            return domain.isEmpty();
        }

        @Override
        public final Iterator<V> iterator() {
            Iterator<Map.Entry<K, V>> iterator = domain.entrySet().iterator();
            return (Iterator<V>) new ValueIterator((Iterator) iterator);
        }

        @Override
        public final boolean remove(Object obj) {
            try {
                return super.remove(obj);
            } catch (UnsupportedOperationException e) {
                Map<K, V> domain = this.domain;
                for (Map.Entry<K, V> entry : domain.entrySet()) {
                    // Removes only the first entry whose value matches, and returns straight after
                    // domain.remove so the entry-set loop never continues over a map it has just
                    // changed.
                    if (Helpers.equal(obj, entry.getValue())) {
                        domain.remove(entry.getKey());
                        return true;
                    }
                }
                return false;
            }
        }

        @Override
        public final boolean removeAll(Collection<?> collection) {
            try {
                Objects.requireNonNull(collection);
                return super.removeAll(collection);
            } catch (UnsupportedOperationException e) {
                // Gathers keys of every entry whose value is in collection, then removes them
                // through the key set in one call; for {a=1, b=1, c=2} and [1], keys a and b go
                // and true is returned.
                HashSet hashSet = new HashSet<>();
                Map<K, V> domain = this.domain;
                for (Map.Entry<K, V> entry : domain.entrySet()) {
                    if (collection.contains(entry.getValue())) {
                        hashSet.add(entry.getKey());
                    }
                }
                return domain.keySet().removeAll(hashSet);
            }
        }

        @Override
        public final boolean retainAll(Collection<?> collection) {
            try {
                Objects.requireNonNull(collection);
                return super.retainAll(collection);
            } catch (UnsupportedOperationException e) {
                // Same key gathering as removeAll, but keySet().retainAll keeps those keys and
                // drops the rest; for {a=1, c=2} and [1], only a remains.
                HashSet hashSet = new HashSet<>();
                Map<K, V> domain = this.domain;
                for (Map.Entry<K, V> entry : domain.entrySet()) {
                    if (collection.contains(entry.getValue())) {
                        hashSet.add(entry.getKey());
                    }
                }
                return domain.keySet().retainAll(hashSet);
            }
        }

        @Override
        public final int size() {
            return domain.size();
        }
    }

    /**
     * Membership, size and emptiness read domain directly; everything else comes from
     * ImprovedAbstractSet.
     */
    public static class KeySetView<K, V> extends Sets.ImprovedAbstractSet<K> {
        @Weak
        public final Map<K, V> domain;

        public KeySetView(Map<K, V> domain) {
            Objects.requireNonNull(domain);
            this.domain = domain;
        }

        @Override
        public final boolean contains(Object obj) {
            return domain.containsKey(obj);
        }

        @Override
        public final boolean isEmpty() {
            return domain.isEmpty();
        }

        @Override
        public final int size() {
            return domain.size();
        }
    }

    public abstract static class ViewBackedMap<K, V> extends AbstractMap<K, V> {
        /**
         * Lazily filled view caches; transient keeps them out of Java serialization.
         */
        public transient MapViewOwner.OwnedMap.EntrySet entrySetCache;
        public transient ValuesView valuesCache;

        @Override
        public final Set<Map.Entry<K, V>> entrySet() {
            MapViewOwner.OwnedMap.EntrySet cached = this.entrySetCache;
            if (cached == null) {
                // Requires this map to be a MapViewOwner.OwnedMap, since the entry set is its
                // inner class and reaches the map through that owner.
                MapViewOwner.OwnedMap ownedMap = (MapViewOwner.OwnedMap) this;
                cached = this.entrySetCache = ownedMap.new EntrySet();
            }
            return (Set<Map.Entry<K, V>>) (Set) cached;
        }

        @Override
        public final Collection<V> values() {
            ValuesView valuesView = this.valuesCache;
            if (valuesView == null) {
                // Wraps this map itself, so the values collection stays in step with later puts
                // and removes.
                valuesView = new ValuesView<>(this);
                this.valuesCache = valuesView;
            }
            return valuesView;
        }
    }
}
