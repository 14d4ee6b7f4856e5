package flow.undispatched

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlin.coroutines.CoroutineContext

class UndispatchedCollector<T>(
    private val consumer: FlowCollector<T>,
    private val coroutineContext: CoroutineContext,
) : FlowCollector<T> {

    private val threadContext = threadContextElements(coroutineContext)
    private val delegatedEmitter: suspend (T) -> Unit = { value -> consumer.emit(value) }

    /**
     * Stored once so every emit reuses the same lambda instead of allocating a new one per value.
     */
    override suspend fun emit(value: T) {
        withContextUndispatched(coroutineContext, value, threadContext, delegatedEmitter)
    }
}
