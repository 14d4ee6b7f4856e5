package threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import symbol.Symbol

@JvmField
internal val NO_THREAD_ELEMENTS = Symbol(1, "NO_THREAD_ELEMENTS")

/**
 * Restores thread context that was saved using [updateThreadContext].
 */
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // Three state shapes come back from updateThreadContext: this marker for none, a ThreadState
    // for two or more elements, or the single element's own saved value, whose element FindElement
    // locates again.
    if (oldState === NO_THREAD_ELEMENTS) return // very fast path when there are no thread context elements
    // slow path
    @Suppress("UNCHECKED_CAST")
    if (oldState is ThreadState) {
        // restore in reverse order of the update
        for (index in oldState.elements.indices.reversed()) {
            val element = oldState.elements[index]!!
            element.restoreThreadContext(context, oldState.values[index])
        }
    } else {
        (context.fold<Any?>(null, FindElement) as ThreadContextElement<Any?>)
            .restoreThreadContext(context, oldState)
    }
}

/**
 * Updates context of all [ThreadContextElement] in the specified [context] to their
 * values in the coroutine context, returns a snapshot state that will allow to [restoreThreadContext] them to
 * the state before [updateThreadContext] invocation.
 */
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState is a count or element already found by countThreadElements, which skips
    // the fold. The result is 0, an Int of at least 2, or the only element itself.
    val s = oldState ?: countThreadElements(context) // slow path to count thread context elements
    return when {
        s == 0 -> NO_THREAD_ELEMENTS // very fast path without thread context elements
        s is Int -> context.fold(ThreadState(context, s), UpdateElement)
        else -> (s as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}

// counts the thread context elements in the context, or returns the element itself if there is only one
internal fun countThreadElements(context: CoroutineContext): Any =
    context.fold<Any?>(0, Counter)!!

private object Counter : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(old: Any?, element: CoroutineContext.Element): Any? = when {
        element is ThreadContextElement<*> -> {
            // The fold starts at 0: the first element replaces 0 with itself, and the second finds
            // a non-Int, counts as 1 and yields 2. So one element gives the element, three give 3.
            val oldInt = old as? Int ?: 1 // meaning one thread context element
            if (oldInt == 0) element else oldInt + 1
        }
        else -> old
    }
}

@Suppress("UNCHECKED_CAST")
private object FindElement : (Any?, CoroutineContext.Element) -> Any? {
    /**
     * Keeps the first ThreadContextElement seen; later ones are ignored once found is non-null.
     */
    override fun invoke(found: Any?, element: CoroutineContext.Element): Any? =
        found ?: (element as? ThreadContextElement<Any?>)
}

@Suppress("UNCHECKED_CAST")
private object UpdateElement : (ThreadState, CoroutineContext.Element) -> ThreadState {
    override fun invoke(state: ThreadState, element: CoroutineContext.Element): ThreadState {
        if (element is ThreadContextElement<*>) {
            val el = element as ThreadContextElement<Any?>
            val oldValue = el.updateThreadContext(state.context)
            // Value and element share a slot so restore can pair values[i] with elements[i]; index
            // advances only after both are stored.
            state.values[state.index] = oldValue
            state.elements[state.index++] = el
        }
        return state
    }
}
