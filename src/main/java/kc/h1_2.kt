package kc

import kotlinx.coroutines.CompletionHandlerBase
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.EMPTY_ACTIVE
import kotlinx.coroutines.Incomplete
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.NodeList
import kotlinx.coroutines.hexAddress
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.Removed

abstract class h1_2 : CompletionHandlerBase(), DisposableHandle, Incomplete {
    @get:JvmName("r")
    lateinit var n: JobSupport

    final override val isActive: Boolean get() = true

    // Detaches this node from its job: clears the job's single-node state, or unlinks the node from the job's list.
    final override fun dispose() {
        val job = n
        while (true) {
            val state = job.state
            if (state !is h1_2) {
                if (state is Incomplete && state.list != null) {
                    while (true) {
                        val next = this.next
                        // Stop if the next link is already a Removed marker or points back to this node.
                        if (next is Removed) return
                        if (next === this) return
                        val nextNode = next as LockFreeLinkedListNode
                        var removed = LockFreeLinkedListNode.m.get(nextNode) as Removed?
                        if (removed == null) {
                            removed = Removed(nextNode)
                            LockFreeLinkedListNode.m.lazySet(nextNode, removed)
                        }
                        while (true) {
                            // On success nextNode.i() runs; if the link changed meanwhile, next is
                            // read again.
                            if (LockFreeLinkedListNode.k.compareAndSet(this, next, removed)) {
                                nextNode.i()
                                return
                            }
                            if (LockFreeLinkedListNode.k.get(this) !== next) break
                        }
                    }
                }
                return
            }
            // Another node holds the job state, so there is nothing here to clear.
            if (state !== this) return
            val empty = EMPTY_ACTIVE
            var swapped = false
            do {
                if (JobSupport.k.compareAndSet(job, state, empty)) {
                    swapped = true
                    break
                }
            } while (JobSupport.k.get(job) === state)
            if (swapped) return
        }
    }

    final override val list: NodeList? get() = null

    open fun getParent(): Job = n

    final override fun toString(): String {
        return "${javaClass.simpleName}@${this.hexAddress}[job@${n.hexAddress}]"
    }
}
