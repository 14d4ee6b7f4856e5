/*
 * Wraps a FlowCollector. On each emit it hands the value to a helper, together with the context, a
 * value derived once from that context at construction, and a lambda that forwards to the
 * consumer.
 */
package flow.undispatched

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

class UndispatchedCollector<T>(
    private val consumer: FlowCollector<T>,
    private val coroutineContext: CoroutineContext,
) : FlowCollector<T> {

    private val threadContext = pc.b0_2.b(coroutineContext)
    private val delegatedEmitter: suspend (T) -> Unit = { value -> consumer.emit(value) }

    override suspend fun emit(value: T) {
        kc.d0_2.d(coroutineContext, value, threadContext, delegatedEmitter)
    }
}
