/*
 * Shows GameDetailEntity rows as a grid of cards, each with an icon loaded by Glide from a URL and
 * a name. Data is set by assigning items directly, so callers must call a notify method
 * themselves. When scale differs from 1, card and icon sizes are scaled once per view holder in
 * onCreateViewHolder. A card tap hands the row and onItemClick to GameUninstallClickListener.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.moments3.GameDetailEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.motorola.gamemode.R

class GameUninstallAdapter(private val context: Activity) :
    RecyclerView.Adapter<GameUninstallAdapter.GameUninstallViewHolder>() {

    /**
     * Captured at bind time, so a later assignment only reaches rows bound afterwards.
     */
    var onItemClick: ((packageName: String, uninstall: String) -> Unit)? = null

    /**
     * Read only when a view holder is created. For example, 0.75 shrinks a 400 px card width to
     * 300 px.
     */
    var scale = 1f

    /**
     * Shared by every load. The placeholder shows while the image loads, and DiskCacheStrategy.ALL
     * keeps both source and resized images in the disk cache.
     */
    private val requestOptions = RequestOptions()
        .centerCrop()
        .dontAnimate()
        .placeholder(R.drawable.ic_uninstalled_game)
        .diskCacheStrategy(DiskCacheStrategy.ALL)

    var items = ArrayList<GameDetailEntity>()

    inner class GameUninstallViewHolder(val view: View) :
        RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GameUninstallViewHolder, position: Int) {
        val d = items[position]
        val listener = onItemClick

        // Setup card ui
        holder.view.requestLayout()
        val icon = holder.view.findViewById<ImageView>(R.id.gu_icon)
        val appName = holder.view.findViewById<TextView>(R.id.gu_appName)
        holder.view.findViewById<CardView>(R.id.gu_card).setOnClickListener(
            GameUninstallClickListener(d, listener)
        )

        // Glide is tied to the activity, and loading into icon replaces any earlier request on
        // that recycled view.
        Glide.with(context).load(d.imageUrl.trim()).apply(requestOptions).into(icon)

        appName.text = if (d.appName.isEmpty()) d.packageName else d.appName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameUninstallViewHolder {
        // Inflates with the parent's context, while the dimensions below come from the activity's
        // resources.
        val inflater = LayoutInflater.from(parent.context)
        val layout = R.layout.game_uninstall_item
        val view = inflater.inflate(layout, parent, false)

        if (scale != 1f) {
            //card
            val cardConstraintLayout: ConstraintLayout =
                view.findViewById(R.id.gu_item_parent_cl)
            // Requires a GridLayoutManager on the RecyclerView, since the root gets its params
            // from the layout manager.
            val params = cardConstraintLayout.layoutParams as GridLayoutManager.LayoutParams
            params.width =
                (context.resources.getDimensionPixelSize(R.dimen.game_edit_card_width) * scale).toInt()
            params.height =
                (context.resources.getDimensionPixelSize(R.dimen.game_edit_card_height) * scale).toInt()
            cardConstraintLayout.layoutParams = params

            //item
            val cardView: CardView = view.findViewById(R.id.gu_card)
            val paramsParent = cardView.layoutParams as ConstraintLayout.LayoutParams
            paramsParent.width =
                (context.resources.getDimensionPixelSize(R.dimen.game_edit_icon_size) * scale).toInt()
            paramsParent.height =
                (context.resources.getDimensionPixelSize(R.dimen.game_edit_icon_size) * scale).toInt()
            cardView.setRadius(context.resources.getDimensionPixelSize(R.dimen.game_edit_icon_radius) * scale)
            cardView.layoutParams = paramsParent
        }

        return GameUninstallViewHolder(view)
    }
}
