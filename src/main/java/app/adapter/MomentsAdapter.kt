/*
 * Binds a mixed list of date headers and media tiles and runs a multi-select over them. Headers
 * get a relative date label and a section checkbox, and tiles get a thumbnail loaded through Glide
 * plus an optional duration label. Click and long-click listeners are created on each bind and
 * call toggleSelection or toggleDateSection. These keep selectedPositions and selectedCounts in
 * step and refresh a header together with the rows after it. Callers hear about events, selection
 * mode and the selected count through nullable function properties, and at most 50 items can be
 * selected.
 */
package app.adapter

import android.content.Context
import android.net.Uri
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import momentlist.MomentDataListItem
import momentlist.MomentDataListItem.DateItem
import momentlist.MomentDataListItem.MediaItem as MomentsItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestOptions
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.ViewUtils
import java.util.Calendar
import java.util.Locale

class MomentsAdapter(private val context: Context) : Adapter<ViewHolder>() {
    /**
     * Each date header is assumed to be followed directly by its count media items, because the
     * selection code reaches a section's rows as the header position plus one through count.
     */
    var items = ArrayList<MomentDataListItem>()
    /**
     * Receives an event constant from MomentsFragment and the tile position when a tile is clicked
     * outside selection mode.
     */
    var onItemEvent: ((event: String, index: Int) -> Unit)? = null
    var onEmptyDuration: (() -> Unit)? = null
    var onLoadError: (() -> Unit)? = null
    private var selectionMode = false
    /**
     * A set, so adding a position that is already selected leaves its size unchanged.
     */
    private val selectedPositions = HashSet<Int>()

    // Number of selected items per date section, keyed by the date item's position
    private val selectedCounts = HashMap<Int, Int>()

    /**
     * A value of 2 colours header text with colorOnSurface and disables long-press on tiles. A
     * value of 0 makes tile clicks send the view event, and any other value sends the
     * media-selected event.
     */
    var mode: Int = 0
    var selectionModeListener: ((enabled: Boolean) -> Unit)? = null
    var selectionCountListener: ((count: Int) -> Unit)? = null
    private var maxSelectToast: Toast? = null

    var tileHeight: Int = context.resources.getDimension(R.dimen.moments_tile_height_sq).toInt()
    var tileWidth: Int = context.resources.getDimension(R.dimen.moments_tile_width_sq).toInt()

    private var placeholderResId = R.drawable.ic_moments_ph_sq
    /**
     * The override size is read from tileWidth and tileHeight once, at construction, so assigning
     * new tile sizes later does not change the size of the decoded images.
     */
    private var requestOptions: RequestOptions = RequestOptions()
        .centerCrop()
        .override(
            tileWidth,
            tileHeight
        )
        .error(placeholderResId)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

    /**
     * Anything that is not a media item is treated as a date header.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is MomentsItem -> ITEM_MEDIA
        else -> ITEM_DATE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == ITEM_MEDIA) {
            val view = inflater.inflate(R.layout.moments_image_item, parent, false)
            val frameLayout = view.findViewById<ImageView>(R.id.moments_image)
            // The cast requires the image view's parent to be a FrameLayout. The image is sized to
            // the tile dimensions so that every tile matches the Glide override size.
            val params = frameLayout.layoutParams as FrameLayout.LayoutParams
            params.height = tileHeight
            params.width = tileWidth
            frameLayout.layoutParams = params
            MomentViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.moments_date_item, parent, false)
            DateViewHolder(view)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        if (holder is DateViewHolder && item is DateItem) {
            val dateView = holder.rootView.findViewById<TextView>(R.id.date)
            val checkBox = holder.rootView.findViewById<CheckBox>(R.id.date_section_cb)
            val resources = context.resources

            val calendar = Calendar.getInstance().apply { timeInMillis = item.timestamp }
            val dayName = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEE")
            val dayDate = DateFormat.getBestDateTimePattern(Locale.getDefault(), "E, MMM d")
            val date = DateFormat.getBestDateTimePattern(Locale.getDefault(), "E, MMM d, yyyy")

            val nowCal = Calendar.getInstance()
            val elapsed = Calendar.getInstance().timeInMillis - calendar.timeInMillis
            // Counts whole 24-hour periods, not calendar days. A timestamp 30 hours old gives
            // 108,000,000 / 86,400,000 = 1, which is shown as yesterday.
            val daysElapsed = (elapsed / (24 * 60 * 60 * 1000)).toInt()

            dateView.text = when (daysElapsed) {
                0 -> resources.getString(R.string.today)
                1 -> resources.getString(R.string.yesterday)
                in 2..6 -> DateFormat.format(dayName, calendar.time)
                else -> {
                    // For eight or more periods, the year is added only when the calendar year
                    // differs from the current one.
                    val yearsDiff = nowCal[Calendar.YEAR] - calendar[Calendar.YEAR]
                    if (yearsDiff == 0) DateFormat.format(dayDate, calendar.time)
                    else DateFormat.format(date, calendar.time)
                }
            }.toString()

            if (mode == 2) {
                dateView.setTextColor(
                    ViewUtils.getThemeColor(
                        context,
                        R.attr.colorOnSurface
                    )
                )
            }

            checkBox.visibility = if (selectionMode) View.VISIBLE else View.GONE
            // The box is checked only when every item of the section is selected. A header with
            // count 4 and 3 selected stays unchecked.
            checkBox.isChecked = selectedCounts[position] == item.count

            // Each listener keeps the position from this bind, so it stays correct only while rows
            // are not moved without a rebind.
            checkBox.setOnClickListener(SelectableItemClickListener(position))
            dateView.setOnClickListener(SelectionToggleClickListener(position))
            dateView.setOnLongClickListener(SelectableItemLongClickListener(position))
        } else if (holder is MomentViewHolder && item is MomentsItem) {
            val uri = item.uri
            Log.d(TAG, "uri $uri")
            val view = holder.rootView
            val image = view.findViewById<ImageView>(R.id.moments_image)
            val textView = view.findViewById<TextView>(R.id.moments_play)
            try {
                val dc = Glide.with(context)
                // GIF animation is turned off, so animated files show a still frame, and the tile
                // fades in over 100 ms.
                val request = dc.load(Uri.parse(uri)).set(GifOptions.DISABLE_ANIMATION, true).apply(requestOptions)
                request.transition(DrawableTransitionOptions().crossFade(100)).into(image)
            } catch (exception: Exception) {
                // Reached only when building or starting the request throws, not when an
                // asynchronous load fails later. That later case is covered by the error
                // placeholder in requestOptions.
                Log.e(TAG, "filenot found exception start sync")
                onLoadError?.invoke()
                image.setImageResource(placeholderResId)
            }

            if (item.type == 3) {
                textView.visibility = View.VISIBLE
                // Integer division, so a duration of 999 ms gives 0 seconds and triggers
                // onEmptyDuration.
                val seconds = item.duration / 1000
                if (seconds == 0L) {
                    onEmptyDuration?.invoke()
                }
                textView.text = DateUtils.formatElapsedTime(seconds)
            } else {
                textView.visibility = View.GONE
            }

            image.setOnClickListener(MediaItemClickListener(position, item))
            image.foreground =
                if (selectionMode && selectedPositions.contains(position)) ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_moment_select
                )
                else null

            if (mode != 2) {
                image.setOnLongClickListener(MediaItemLongClickListener(position, item))
            }
        }
    }

    fun setPlaceholder(placeholderResId: Int) {
        // Updates both the fallback used in the catch block and the error drawable in the options,
        // and affects only binds after this call.
        this.placeholderResId = placeholderResId
        requestOptions = requestOptions.error(placeholderResId)
    }

    /**
     * The selection as the moments screen saves it when it is recreated: the selected count of
     * each date header by its position, and the selected positions.
     */
    val selected: HashMap<Int, Int>
        get() = selectedCounts

    /**
     * Both getters return the adapter's own collections, so changes made through them alter the
     * live selection.
     */
    val selectedItems: HashSet<Int>
        get() = selectedPositions

    // Restores selection mode along with a saved selection.
    fun setHasSelection(hasSelection: Boolean) {
        // Only sets the flag, with no listener call or refresh, so the caller must rebind the
        // rows.
        selectionMode = hasSelection
    }

    /**
     * Notifies the listener before the state is reset, then rebinds every row so checkboxes and
     * selection marks disappear.
     */
    fun clearSelection() {
        selectionModeListener?.invoke(false)
        maxSelectToast?.cancel()
        selectionMode = false
        selectedCounts.clear()
        selectedPositions.clear()
        notifyDataSetChanged()
    }

    fun getSelectedUris(): ArrayList<Uri> = ArrayList<Uri>().apply {
        selectedPositions.forEach { position ->
            val item = items[position] as MomentsItem
            add(Uri.parse(item.uri))
        }
    }

    fun getShareType(): String {
        var image = false
        var video = false
        selectedPositions.forEach { position ->
            if ((items[position] as MomentsItem).type == 1) {
                image = true
            } else {
                video = true
            }
        }

        val shareType = if (image && video) {
            "*/*"
        } else {
            if (video) "video/*" else "image/*"
        }

        if (DebugFlags.DEBUG) Log.d(TAG, "Moments sharetype $shareType")
        return shareType
    }

    private fun toggleSelection(position: Int, datePosition: Int) {
        val dateItem = items[datePosition] as DateItem
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)
            // datePosition is the header position stored in the media item, which keys that
            // section's count.
            selectedCounts[datePosition]?.let { selectedCounts[datePosition] = it - 1 }

            // A section whose count drops to zero loses its key, which keeps selectedCounts.size
            // equal to the number of sections that have a selection.
            if (selectedCounts[datePosition] == 0) {
                selectedCounts.remove(datePosition)
                notifyItemRangeChanged(datePosition, dateItem.count + 1, null)
            }

            // Removing the last selection leaves selection mode entirely.
            if (selectedCounts.size == 0 || selectedPositions.size == 0) {
                clearSelection()
            } else {
                // When the section was full before this removal (4 of 4 becoming 3), the header is
                // refreshed as well so its checkbox clears.
                if (dateItem.count - 1 == selectedCounts[datePosition]) {
                    notifyItemRangeChanged(datePosition, dateItem.count + 1, null)
                } else {
                    notifyItemChanged(position)
                }
            }
        } else {
            // At 50 selected, a new item is refused with a toast and the count listener is not
            // called.
            if (selectedPositions.size >= MAX_SELECTION) {
                showMaxSelectToast()
                return
            }

            selectedPositions.add(position)
            if (selectedCounts.containsKey(datePosition)) {
                selectedCounts[datePosition] = selectedCounts[datePosition]!! + 1
            } else selectedCounts[datePosition] = 1
            // Completing a section, such as the 4th of 4, refreshes the header so its checkbox
            // becomes checked.
            if (dateItem.count == selectedCounts[datePosition]) {
                notifyItemRangeChanged(datePosition, dateItem.count + 1, null)
            } else {
                notifyItemChanged(position)
            }
        }
        selectionCountListener?.invoke(selectedPositions.size)
    }

    private fun toggleDateSection(position: Int) {
        val dateItem = items[position]
        if (dateItem is DateItem) {
            // Only a fully selected section is cleared on toggle, and a partly selected section is
            // filled instead.
            if (selectedCounts.containsKey(position) && selectedCounts[position] == dateItem.count) {
                for (i in 0 until selectedCounts[position]!!) {
                    // For a header at 5 with count 3, this removes positions 6, 7 and 8.
                    selectedPositions.remove(position + i + 1)
                }
                selectedCounts.remove(position)
                if (selectedCounts.size == 0) {
                    clearSelection()
                } else {
                    notifyItemRangeChanged(
                        position,
                        dateItem.count + 1,
                        null
                    )
                }
            } else {
                var selectCount = 0
                for (i in 0 until dateItem.count) {
                    // The cap can stop partway, so a section of 5 with 48 already selected gets 2
                    // more, its count becomes 2, and its header stays unchecked.
                    if (selectedPositions.size >= MAX_SELECTION) {
                        showMaxSelectToast()
                        break
                    }
                    selectedPositions.add(position + i + 1)
                    // Counted even when the position was already in the set. With item 7
                    // preselected, selecting header 5 still records 3 and checks the box.
                    selectCount++
                }
                if (selectCount > 0) {
                    selectedCounts[position] = selectCount
                }
                // Refreshes the header and the rows that were just selected.
                notifyItemRangeChanged(position, selectCount + 1, null)
            }
            selectionCountListener?.invoke(selectedPositions.size)
        }
    }

    private fun showMaxSelectToast() {
        // Cancelling the previous toast keeps repeated refusals from stacking toasts.
        maxSelectToast?.cancel()
        maxSelectToast = Toast.makeText(
            context,
            context.getString(R.string.max_select_message),
            Toast.LENGTH_SHORT
        ).also { it.show() }
    }

    private fun enterSelectionMode() {
        // Rebinds every row so checkboxes appear before the first selection is applied.
        selectionMode = true
        selectionModeListener?.invoke(true)
        notifyDataSetChanged()
    }

    inner class DateViewHolder(val rootView: View) : ViewHolder(rootView)

    inner class MomentViewHolder(val rootView: View) : ViewHolder(rootView)

    private inner class MediaItemClickListener(
        private val position: Int,
        private val item: MomentsItem,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // In selection mode a tap toggles the item instead of opening it.
            if (selectionMode) {
                toggleSelection(position, item.datePosition)
                return
            }

            val event = if (mode == 0) MomentsFragment.ITEM_EVENT_VIEW_MOMENT else MomentsFragment.ITEM_EVENT_MEDIA_SELECTED
            onItemEvent?.invoke(event, position)
        }
    }

    private inner class MediaItemLongClickListener(
        private val position: Int,
        private val item: MomentsItem,
    ) : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            // Returning false during selection mode lets the long press fall through without
            // changing anything.
            if (selectionMode) return false
            enterSelectionMode()
            toggleSelection(position, item.datePosition)
            return true
        }
    }

    private inner class SelectionToggleClickListener(private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            if (selectionMode) {
                toggleDateSection(position)
            }
        }
    }

    /**
     * Long-pressing a header enters selection mode and selects its whole section in one step.
     */
    private inner class SelectableItemLongClickListener(private val position: Int) : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            if (selectionMode) return false
            enterSelectionMode()
            toggleDateSection(position)
            return true
        }
    }

    private inner class SelectableItemClickListener(private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            if (selectionMode) {
                toggleDateSection(position)
            }
        }
    }

    companion object {
        private val TAG = DebugFlags.logTag()
        private const val ITEM_DATE = 0
        /**
         * View types are only compared, so the gap between 0 and 2 has no effect.
         */
        private const val ITEM_MEDIA = 2
        private const val MAX_SELECTION = 50
    }
}
