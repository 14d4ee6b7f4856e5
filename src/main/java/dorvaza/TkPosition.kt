package dorvaza

/**
 * Where the swipe toolkit sits, landscape position first, as the code reported in the daily
 * stats.
 */
enum class TkPosition(val value: Int) {
    LTOP_PTOP(1),
    LTOP_PMID(2),
    LTOP_PBOTTOM(3),
    LBOTTOM_PTOP(4),
    LBOTTOM_PMID(5),
    LBOTTOM_PBOTTOM(6)
}
