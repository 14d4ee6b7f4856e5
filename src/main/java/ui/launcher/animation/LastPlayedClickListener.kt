package ui.launcher.animation

import android.view.View
import app.moments.GameItem
import com.motorola.gamemode.ui.launcher.view.GameCenterAppBarLayout

/**
 * Taps in the last-played row of the app bar. As a view's click listener it reports its game and
 * position to the row adapter's onItemClick; as that onItemClick it hands them to the launcher the
 * row's owner gave for the row of that app bar.
 */
class LastPlayedClickListener private constructor(
    private val adapter: GameCenterAppBarLayout.LastPlayedAdapter?,
    private val game: GameItem?,
    private val position: Int,
    private val appBarLayout: GameCenterAppBarLayout?,
    private val launcher: ((GameItem, Int) -> Any?)?
) : View.OnClickListener, (GameItem, Int) -> Unit {

    constructor(adapter: GameCenterAppBarLayout.LastPlayedAdapter, game: GameItem, position: Int) :
        this(adapter, game, position, null, null)

    constructor(appBarLayout: GameCenterAppBarLayout, launcher: (GameItem, Int) -> Any?) :
        this(null, null, -1, appBarLayout, launcher)

    override fun onClick(v: View) {
        adapter?.onItemClick?.invoke(game!!, position)
    }

    override fun invoke(game: GameItem, position: Int) {
        launcher?.invoke(game, position)
    }
}
