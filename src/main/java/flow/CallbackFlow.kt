/*
 * Suspends a producer coroutine until its channel closes, then runs the block, whether the wait
 * ended normally or by cancellation.
 */
package flow

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine

public suspend fun <T> ProducerScope<T>.callbackFlow(block: () -> Unit) {
    // Throws IllegalStateException when called outside the producer's own coroutine.
    check(coroutineContext[Job] === this) {
        "awaitClose() can only be invoked from the producer context"
    }
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        block()
    }
}
