/*
 * Shows the toolkit settings as radio-button rows and reports taps through one callback. setItems
 * stores the list, the selected setting and the global-gesture flag without redrawing. setSetting
 * changes the selection and redraws every row so that only the matching row is checked. Each row
 * reports its own setting when tapped. The action button on the swipe row reports
 * TOOLKIT_SETTING_SWIPE_ACTION instead.
 */
package com.motorola.gamemode.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.motorola.gamemode.GMPreferenceManager.Companion.TOOLKIT_SETTING
import com.motorola.gamemode.R
import javax.inject.Inject

class ToolkitSettingsAdapter @Inject constructor(private val mContext: Context) :
    RecyclerView.Adapter<ToolkitSettingsAdapter.ViewHolder>() {

    private var mList: List<TOOLKIT_SETTING> = ArrayList()
    /**
     * Selection shown before setItems or setSetting runs; a row is checked only if its setting
     * equals this value.
     */
    private var mSelectedSetting = TOOLKIT_SETTING.TOOLKIT_SETTING_SWIPE_ACTION
    private var mListener: ((TOOLKIT_SETTING) -> Unit)? = null
    private var mGlobalGestureAvailable = false

    /**
     * Only assigns fields; rows pick up the new values the next time they are bound.
     */
    fun setItems(
        list: List<TOOLKIT_SETTING>,
        defaultSetting: TOOLKIT_SETTING,
        isGlobalGestureAvailable: Boolean
    ) {
        mList = list
        mSelectedSetting = defaultSetting
        mGlobalGestureAvailable = isGlobalGestureAvailable
    }

    /**
     * Redraws every row because the old and new checked rows can be anywhere in the list.
     */
    fun setSetting(setting: TOOLKIT_SETTING) {
        mSelectedSetting = setting
        notifyDataSetChanged()
    }

    fun setOnClickListener(onClickListener: (TOOLKIT_SETTING) -> Unit) {
        mListener = onClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.toolkit_setting_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The listener is read at bind time, so rows bound before setOnClickListener keep a null
        // callback until they are bound again.
        holder.bind(mList[position], mListener)
    }

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(setting: TOOLKIT_SETTING, clickListener: ((TOOLKIT_SETTING) -> Unit)?) {
            val radioButton = view.findViewById<RadioButton>(R.id.radio_btn)
            val title = view.findViewById<TextView>(R.id.title)
            val summary = view.findViewById<TextView>(R.id.summary)
            val actionButton = view.findViewById<ImageButton>(R.id.action_btn)

            // Non-swipe rows always hide the action button; the swipe row shows it only when
            // global gestures are available, and otherwise keeps whatever visibility the view
            // already has.
            if (setting != TOOLKIT_SETTING.TOOLKIT_SETTING_SWIPE) {
                actionButton.visibility = View.GONE
            } else if (mGlobalGestureAvailable) {
                actionButton.visibility = View.VISIBLE
            }

            radioButton.isChecked = setting == mSelectedSetting

            title.text = getTitle(setting)
            summary.text = getSummary(setting)

            // The hide setting has an empty summary, so its row collapses the summary line.
            summary.visibility = if (summary.text.isNullOrBlank()) View.GONE else View.VISIBLE

            view.setOnClickListener { clickListener?.invoke(setting) }

            // The action button reports a different setting from its row, so the callback can tell
            // a tap on the swipe row from a tap on its action button.
            actionButton.setOnClickListener {
                clickListener?.invoke(TOOLKIT_SETTING.TOOLKIT_SETTING_SWIPE_ACTION)
            }
        }
    }

    /**
     * The else branch also covers the swipe setting and any other value, which all use the swipe
     * title.
     */
    private fun getTitle(setting: TOOLKIT_SETTING): String {
        return when (setting) {
            TOOLKIT_SETTING.TOOLKIT_SETTING_TAP -> mContext.getString(R.string.toolkit_title_tap)
            TOOLKIT_SETTING.TOOLKIT_SETTING_HIDE -> mContext.getString(R.string.toolkit_title_hide)
            else -> mContext.getString(R.string.toolkit_title_swipe)
        }
    }

    private fun getSummary(setting: TOOLKIT_SETTING): String {
        return when (setting) {
            TOOLKIT_SETTING.TOOLKIT_SETTING_TAP -> mContext.getString(R.string.toolkit_summary_tap)
            TOOLKIT_SETTING.TOOLKIT_SETTING_HIDE -> ""
            else -> mContext.getString(R.string.toolkit_summary_swipe)
        }
    }
}
