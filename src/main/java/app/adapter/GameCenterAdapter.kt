/*
 * Shows games in a RecyclerView grid. submitList stores PackageEntry rows, and onCreateViewHolder
 * inflates either a progress cell or a game card, sized by scale and portrait, which
 * onBindViewHolder then fills. Names come synchronously from mGameListManager. Icons load on
 * GameListUpdater.sScope and are posted back on the main thread. The icon's tag holds the bound
 * package, so a late load is dropped once a recycled view shows another game. Taps pass package
 * names out through onClickListener and onPlayClickListener.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gamemode.GameListUpdater
import app.gamemode.AppListProvider
import app.moments2.MomentsContract.MomentsFeatureChecker
import com.motorola.gamemode.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GameCenterAdapter(private val context: Activity) :
    RecyclerView.Adapter<GameCenterAdapter.GameCenterViewHolder>() {

    /**
     * Read once per bind and wrapped in PackageItemClickListener for the whole card, so setting it
     * later only reaches rows bound afterwards.
     */
    var onClickListener: ((packageName: String) -> Unit)? = null
    /**
     * Follows the same capture rule as onClickListener, but it is wired only to the play icon,
     * which blank-package rows hide.
     */
    var onPlayClickListener: ((packageName: String) -> Unit)? = null
    /**
     * Read only in onCreateViewHolder, so a change affects only new view holders. At 1 no size is
     * touched, while 0.5 turns a 200 px width into 100 px.
     */
    var scale = 1f
    /**
     * Picks the portrait or landscape card width dimension, and only matters when scale is not 1.
     */
    var portrait = true
    /**
     * Must be set before any row with a non-blank package is bound, or reading it throws.
     */
    lateinit var mGameListManager: AppListProvider

    var items = ArrayList<PackageEntry>()

    inner class GameCenterViewHolder(val view: View) :
        RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    /**
     * Replaces the shown games with the given list and redraws the grid.
     */
    fun submitList(list: List<PackageEntry>) {
        // Copies the list, so later changes to the caller's list do not alter the adapter's data.
        items = ArrayList(list)
        // Redraws every row, with no diffing.
        notifyDataSetChanged()
    }

    /**
     * Rows whose index is 1 become progress cells; every other index gets the game card layout.
     */
    override fun getItemViewType(position: Int) = items[position].index

    override fun onBindViewHolder(holder: GameCenterViewHolder, position: Int) {
        // Progress cells have nothing to bind.
        if (items[position].index == 1) return
        val d = items[position]
        val listener = onClickListener
        val playListener = onPlayClickListener

        // Setup card ui
        holder.view.requestLayout()
        val icon = holder.view.findViewById<ImageView>(R.id.icon)
        val appName = holder.view.findViewById<TextView>(R.id.appName)
        val play = holder.view.findViewById<ImageView>(R.id.play)
        holder.view.findViewById<ConstraintLayout>(R.id.gc_item_parent_cl).setOnClickListener(
            PackageItemClickListener(listener, d)
        )

        val packageName = d.packageName
        // The tag marks which package this recycled view currently shows, and the async icon load
        // checks it before applying its result.
        icon.tag = packageName
        // A blank package gives a disabled card with no icon and no play button.
        if (packageName.isBlank()) {
            holder.view.isEnabled = false
            play.visibility = View.GONE
            icon.setImageDrawable(null)
            appName.text = packageName
        } else {
            holder.view.isEnabled = true
            play.visibility = View.VISIBLE
            // This drawable shows until the icon loads on GameListUpdater.sScope; if loading
            // throws, it stays.
            icon.setImageResource(R.drawable.ic_uninstalled_game)
            GameListUpdater.sScope.launch {
                try {
                    val drawable = mGameListManager.getAppIcon(packageName)
                    withContext(Dispatchers.Main) {
                        // Drops the drawable if the view was rebound to another package while
                        // loading.
                        if (icon.tag == packageName) icon.setImageDrawable(drawable)
                    }
                } catch (_: Exception) {
                }
            }
            // Runs on the calling thread, unlike the icon load.
            appName.text = mGameListManager.getAppName(packageName)
            appName.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            play.setOnClickListener(PackageItemSelectListener(playListener, d))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameCenterViewHolder {
        val inflater = LayoutInflater.from(context)
        val layout =
            if (viewType == 1) R.layout.game_center_progress_item else R.layout.game_center_item
        val view = inflater.inflate(layout, parent, false)
        val momentsBtn = view.findViewById<CardView>(R.id.moments_cv)

        // resize all ui item
        if (scale != 1f) {
            //card
            val cardConstraintLayout: ConstraintLayout =
                view.findViewById(R.id.gc_item_parent_cl)
            // The cast requires the RecyclerView to use a GridLayoutManager, because inflating
            // with the parent gives the root the layout manager's params.
            val params = cardConstraintLayout.layoutParams as GridLayoutManager.LayoutParams
            val widthRes =
                if (portrait) R.dimen.game_center_card_width_port else R.dimen.game_center_card_width_land
            // toInt truncates: 301 px at scale 0.9 gives 270.9, which is stored as 270.
            params.width = (context.resources.getDimensionPixelSize(widthRes) * scale).toInt()
            cardConstraintLayout.layoutParams = params

            //item icon view
            val cardView: CardView = view.findViewById(R.id.gc_card)
            val parentParams = cardView.layoutParams as ConstraintLayout.LayoutParams
            // The icon card stays square because both sides use the same scaled size.
            parentParams.width = (context.resources.getDimensionPixelSize(R.dimen.game_icon_size) * scale).toInt()
            parentParams.height = (context.resources.getDimensionPixelSize(R.dimen.game_icon_size) * scale).toInt()
            cardView.setRadius(context.resources.getDimensionPixelSize(R.dimen.game_icon_radius) * scale)
            cardView.layoutParams = parentParams

            //moments button
            momentsBtn?.let{mb->
                val momentsParams = mb.layoutParams as LinearLayoutCompat.LayoutParams
                momentsParams.width = (context.resources.getDimensionPixelSize(R.dimen.width_140dp) * scale).toInt()
                momentsParams.height = (context.resources.getDimensionPixelSize(R.dimen.height_32dp) * scale).toInt()
                mb.setRadius(context.resources.getDimensionPixelSize(R.dimen.corner_radius_16dp) * scale)
                mb.layoutParams = momentsParams
                val arrowImageView = mb.findViewById<AppCompatImageView>(R.id.arrow_iv)
                val arrowParams = arrowImageView.layoutParams as LinearLayoutCompat.LayoutParams
                val arrowMargin = (context.resources.getDimensionPixelSize(R.dimen.margin_8dp) * scale).toInt()
                arrowParams.setMargins(arrowMargin, arrowMargin, arrowMargin, arrowMargin)
                arrowImageView.layoutParams = arrowParams
            }
        }
        // Runs for every new holder whatever the scale. momentsBtn is null when the inflated
        // layout lacks it.
        momentsBtn?.visibility = if (!MomentsFeatureChecker.isSupported(context)) View.GONE else View.VISIBLE
        return GameCenterViewHolder(view)
    }
}
