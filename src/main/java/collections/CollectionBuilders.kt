package collections

import java.util.Collections
import kotlin.collections.builders.SetBuilder

// Marks the builder read-only; an empty builder yields the shared empty set
public fun <E> buildSet(builder: SetBuilder<E>): Set<E> {
    val backing = builder.backing
    // Throws if the builder was already built, so each builder yields one set.
    backing.checkIsMutable()
    backing.isReadOnly = true
    return if (backing.size > 0) builder else SetBuilder.Empty
}

public fun <T> setOf(element: T): Set<T> = Collections.singleton(element)

/**
 * No elements gives the shared empty set.
 */
public fun <T> setOf(vararg elements: T): Set<T> = if (elements.size > 0) elements.toSet() else emptySet()
