/*
 * Puts games sharing at least one tag with the given game before those sharing none; a null game
 * makes all games compare equal.
 */
package notification

import app.bravefen.dao.InstantGameInfo

class TagMatchComparator(private val recentlyPlayedGame: InstantGameInfo?) : Comparator<InstantGameInfo> {
    override fun compare(a: InstantGameInfo, b: InstantGameInfo): Int {
        return compareValues(
            b.tags.any { recentlyPlayedGame?.tags?.contains(it) == true },
            a.tags.any { recentlyPlayedGame?.tags?.contains(it) == true }
        )
    }
}
