/*
 * Lazily yields this view first, then, for a ViewGroup, its wrapped child sequence.
 */
package view

import android.view.View
import android.view.ViewGroup

fun View.allViews(): Sequence<View> = sequence {
    yield(this@allViews)
    if (this@allViews !is ViewGroup) return@sequence
    yieldAll(WrappedSequence(ChildViewSequence(this@allViews)))
}
