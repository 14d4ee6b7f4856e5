package util.sequences

/**
 * A sequence that returns values through a given generator function.
 * The values are evaluated lazily,
 * and the sequence is potentially infinite.
 *
 * @param getInitialValue A function that takes no arguments, and returns the first value of the sequence.
 * @param getNextValue A function that takes the previous value of the sequence,
 *                     and returns the next value of the sequence or null if the sequence should end.
 */
class GeneratorSequence<T : Any>(
    private val getInitialValue: () -> T?,
    private val getNextValue: (previousValue: T) -> T?
) : Sequence<T> {

    /**
     * Each iterator starts again from getInitialValue, so the sequence can be iterated more than
     * once.
     */
    override fun iterator(): Iterator<T> = GeneratorIterator()

    private inner class GeneratorIterator : Iterator<T> {

        private var state = State.Initial
        private var nextValue: T? = null

        override fun hasNext(): Boolean {
            // Repeated hasNext calls compute at most one value until next() consumes it.
            if (state == State.Initial || state == State.NotReady) {
                calculateNext()
            }
            return state == State.Ready
        }

        override fun next(): T {
            if (state == State.Initial || state == State.NotReady) {
                calculateNext()
            }
            if (state == State.Done) {
                throw NoSuchElementException()
            }
            // NotReady makes the following call derive the next value from this one.
            return nextValue!!.also { state = State.NotReady }
        }

        private fun calculateNext() {
            nextValue = if (state == State.Initial) {
                getInitialValue()
            } else {
                // nextValue is non-null here, because NotReady is only set after a Ready value was
                // returned.
                getNextValue(nextValue!!)
            }
            // A null from either function ends the sequence. Done is final, so neither function is
            // called again.
            state = if (nextValue == null) State.Done else State.Ready
        }

    }

    // Initial: nothing generated yet; NotReady: last value consumed, next one not computed.
    private enum class State { Initial, Ready, NotReady, Done }

}
