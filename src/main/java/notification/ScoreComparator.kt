/*
 * Orders games by descending score, because the arguments to compareValues are swapped.
 */
package notification

import app.bravefen.dao.InstantGameInfo

class ScoreComparator : Comparator<InstantGameInfo> {
    override fun compare(x: InstantGameInfo, y: InstantGameInfo): Int {
        return compareValues(y.score, x.score)
    }
}
