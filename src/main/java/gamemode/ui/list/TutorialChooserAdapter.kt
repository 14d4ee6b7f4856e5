/*
 * Binds each row, a list of FeatureDescriptor, into one inflated LinearLayout whose children are
 * TextViews showing the descriptors' titles. Children at or past columnCount, or past the row's
 * size, are hidden. Each shown child gets full width when columnCount is 1 and wrap-content width
 * otherwise. Each shown child also gets an ItemSelectClickListener built from this adapter, the
 * row and the child's index. The no-argument constructor leaves rows empty and columnCount at 0.
 */
package gamemode.ui.list

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.motorola.gamemode.R
import tutorial.FeatureDescriptor
import androidx.core.view.get
import java.util.ArrayList

class TutorialChooserAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var rows = mutableListOf<List<FeatureDescriptor>>()
        private set

    @JvmField val itemsLiveData = MutableLiveData(mutableListOf<FeatureDescriptor>())

    private var columnCount = 0

    /**
     * rows keeps the passed list itself, so later changes to that list show in the adapter once it
     * is notified.
     */
    constructor (count: Int, rows: ArrayList<List<FeatureDescriptor>>) : this(){
        this.rows = rows
        columnCount = count
    }

    override fun getItemCount(): Int {
        return rows.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows.get(position)
        val grid = holder.itemView as LinearLayout
        val rowCount = row.size
        // Example: with 4 children, a columnCount of 3 and a row of 2, this loop hides index 3,
        // the next hides indexes 3 and 2, and the last shows 0 and 1. A child hidden here stays
        // hidden even when the row reaches that index.
        for (j: Int in (grid.childCount - 1) downTo columnCount ) {
            grid[j].visibility = View.GONE
        }
        for (j: Int in (grid.childCount - 1) downTo rowCount ) {
            grid[j].visibility = View.GONE
        }
        // The layout must have at least as many children as the row has entries, or grid[j] throws
        // IndexOutOfBoundsException.
        for (j in 0 until rowCount) {
            val item = grid[j]
            if (j < columnCount) item.visibility = View.VISIBLE
            val parameters = item.layoutParams
            // Full width for a single column, wrap content otherwise
            parameters.width = if (columnCount == 1) ViewGroup.LayoutParams.MATCH_PARENT
            else ViewGroup.LayoutParams.WRAP_CONTENT
            item.layoutParams = parameters as ViewGroup.LayoutParams
            val title = row.get(j).title
            (item as TextView).setText(title)
            // Holders are reused, so the selected state is cleared on every bind.
            item.isSelected = false
            item.setOnClickListener(ItemSelectClickListener(this, row, j))

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_feature_tutorial_chooser_grid, parent, false)

        val grid = itemView as? LinearLayout
        grid?.setGravity(if (columnCount == 1) Gravity.CENTER else Gravity.CENTER_VERTICAL)
        return ChooserViewHolder(itemView)
    }

    inner class ChooserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}
