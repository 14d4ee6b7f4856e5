/*
 * Abstract node tied to job n, whose b() detaches it without locks. When the job's state is this
 * node, b() swaps it for j1_2.g by compare-and-set. When the state is a y0_2 with non-null g(), it
 * marks this node's successor link and calls i() on that successor.
 */
package kc

abstract class h1_2 : r_2(), o0_2, y0_2 {
    @get:JvmName("r")
    lateinit var n: i1_2

    final override fun a(): Boolean = true

    // Detaches this node from its job: clears the job's single-node state, or unlinks the node from the job's list.
    final override fun b() {
        val job = n
        while (true) {
            val state = job.W()
            if (state !is h1_2) {
                if (state is y0_2 && state.g() != null) {
                    while (true) {
                        val next = l()
                        // Stops when the link is already marked or loops back to this node.
                        if (next is pc.v_2) return
                        if (next === this) return
                        val nextNode = next as pc.n_2
                        // The successor's v_2 wrapper is cached in its m field, created once and
                        // then reused.
                        var removed = pc.n_2.m.get(nextNode) as pc.v_2?
                        if (removed == null) {
                            removed = pc.v_2(nextNode)
                            pc.n_2.m.lazySet(nextNode, removed)
                        }
                        while (true) {
                            if (pc.n_2.k.compareAndSet(this, next, removed)) {
                                nextNode.i()
                                return
                            }
                            // On a failed CAS, the same link retries; a changed link rereads l().
                            if (pc.n_2.k.get(this) !== next) break
                        }
                    }
                }
                return
            }
            // Another h1_2 holds the state, so there is nothing to clear.
            if (state !== this) return
            val empty = j1_2.g
            var swapped = false
            do {
                if (i1_2.k.compareAndSet(job, state, empty)) {
                    swapped = true
                    break
                }
            } while (i1_2.k.get(job) === state)
            if (swapped) return
        }
    }

    final override fun g(): m1_2? = null

    open fun getParent(): d1_2 = n

    final override fun toString(): String {
        return "${javaClass.simpleName}@${d0_2.a(this)}[job@${d0_2.a(n)}]"
    }
}
