package app.brametia

import catalog.GameCatalog

/**
 * Orders (category, game count) pairs so the category with most games comes first; a missing
 * count counts as 0. Equal counts keep their order, since sortedWith is stable.
 */
class CategoryCountComparator : Comparator<Pair<GameCatalog.Category, Int?>> {
    override fun compare(
        first: Pair<GameCatalog.Category, Int?>,
        second: Pair<GameCatalog.Category, Int?>
    ): Int = (second.second ?: 0).compareTo(first.second ?: 0)
}
