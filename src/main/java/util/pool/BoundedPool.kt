package util.pool

/**
 * A bound pool with the maximum capacity.
 */
class BoundedPool<T : Any>(maxSize: Int) : Pool<T> {

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
    }

    private val entries = arrayOfNulls<Any?>(maxSize)
    /**
     * Count of stored entries, from 0 to entries.size. Slots below it are filled and slots at or
     * above it are null.
     */
    private var maxSize = 0

    /**
     * Release the given [instance] and return `true` if successful, or return
     * `false` if the pool is full.
     * @throws [IllegalStateException] if the pool already contains the given instance
     */
    override fun release(instance: T): Boolean {
        // Identity check over the stored entries, so each release costs time linear in the count.
        for (i in 0 until maxSize) {
            check(entries[i] !== instance) { "Already in the pool!" }
        }
        if (maxSize < entries.size) {
            entries[maxSize] = instance
            ++maxSize
            return true
        }
        return false
    }

    /**
     * Acquire an instance or `null` if the pool is empty.
     */
    override fun acquire(): T? {
        // Last in, first out. The slot is nulled so the pool keeps no reference to a handed-out
        // instance.
        if (maxSize > 0) {
            --maxSize
            val entry = entries[maxSize]
            entries[maxSize] = null
            return entry as T
        }
        return null
    }
}
