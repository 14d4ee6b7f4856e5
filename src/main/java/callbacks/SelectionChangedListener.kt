package callbacks

/**
 * Hands the selected category positions of the app bar on to the listener its owner gave
 * setCategories.
 */
class SelectionChangedListener(
    private val onSelectionChanged: (List<Int>) -> Unit
) : (List<Int>) -> Unit {
    override fun invoke(positions: List<Int>) {
        onSelectionChanged(positions)
    }
}
