/*
 * Shows a list of apps, broken up by group header rows, and lets the user tick apps into a
 * selected list, which can be capped at a limit. Binding decides from each item's name whether its
 * row is a header or an app row, and sets the app row's icon, install state and checkbox. A tap on
 * an app row goes from onItemclick to shouldHandleClick to handleSelection. These change the
 * shared selected list and then redraw the affected row. setItems must be called before any click
 * is handled, because handleSelection reads mList without checking it.
 */
package com.motorola.gamemode.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.R
import com.motorola.gamemode.actvitydetection.GameListManager
import javax.inject.Inject

class SelectAppListAdapter @Inject constructor(private val mContext: Context) :
    RecyclerView.Adapter<SelectAppListAdapter.ViewHolder>() {

    @Inject
    lateinit var mGMPreferenceManager: GMPreferenceManager

    @Inject
    lateinit var mGameListManager: GameListManager

    private lateinit var mList: ArrayList<ItemAppSelection>
    /**
     * Entries are matched by pkgName, not by object identity. The list passed to setSelectedItems
     * is kept as a reference, so adding or removing here also changes the caller's list.
     */
    private lateinit var mSelectedList: ArrayList<ItemAppSelection>

    // 0 means the selection isn't limited
    private var mSelectionLimit: Int = 0

    private var mToast: Toast? = null

    /**
     * When false, rows skip the install check and always stay enabled and fully opaque.
     */
    private var mCheckInstalled: Boolean = true

    fun setItems(list: ArrayList<ItemAppSelection>, checkInstalled: Boolean = true) {
        mList = list
        mCheckInstalled = checkInstalled
    }

    fun setSelectedItems(selectedList: ArrayList<ItemAppSelection>) {
        mSelectedList = selectedList
    }

    fun setSelectionLimit(selectionLimit: Int) {
        mSelectionLimit = selectionLimit
    }

    /**
     * Creates an empty list on first use, so callers and the limit check never touch an
     * uninitialized property.
     */
    fun getSelectedList(): ArrayList<ItemAppSelection> {
        if (!::mSelectedList.isInitialized) {
            mSelectedList = ArrayList()
        }
        return mSelectedList
    }

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: ItemAppSelection) {
            val containerApp = view.findViewById<ConstraintLayout>(R.id.app_item_container)
            val containerGroup = view.findViewById<ConstraintLayout>(R.id.app_group_container)

            // The test uses contains, not startsWith. Header rows get no checkbox state and no
            // click listeners.
            if (item.appName.contains("group://")) {
                containerApp.visibility = View.GONE
                containerGroup.visibility = View.VISIBLE
                // group header title follows the "group://" prefix
                val groupTitle = item.appName.subSequence(
                    8, item.appName.length
                )
                val textView = view.findViewById<TextView>(R.id.groupName)
                textView.text = groupTitle
            } else {
                containerApp.visibility = View.VISIBLE
                containerGroup.visibility = View.GONE

                val iconView = view.findViewById<ImageView>(R.id.icon)
                // The icon is only set when there is no limit. With a limit, the icon view keeps
                // whatever the inflated layout or a recycled row left in it.
                if (mSelectionLimit == 0) {
                    iconView.let {
                        it.setImageDrawable(mGameListManager.getAppIcon(item.pkgName))
                        it.visibility = View.VISIBLE
                    }
                }

                view.findViewById<TextView>(R.id.appName).text = item.appName

                val checkBox = view.findViewById<CheckBox>(R.id.checkbox)
                // A package that is not available is dimmed to half opacity and shows the
                // not-installed label. Both branches set every field, so a recycled view never
                // keeps the state of the previous row.
                if (mCheckInstalled && !mGameListManager.isPackageAvailable(item.pkgName)) {
                    containerApp.alpha = 0.5f
                    view.findViewById<TextView>(R.id.pkgNotInstalled).visibility = View.VISIBLE
                    checkBox.isEnabled = false
                } else {
                    containerApp.alpha = 1f
                    view.findViewById<TextView>(R.id.pkgNotInstalled).visibility = View.GONE
                    checkBox.isEnabled = true
                }

                // The checked flag is rebuilt from the selected list on every bind, so a flag left
                // over from an earlier bind has no effect.
                item.isChecked = ::mSelectedList.isInitialized && mSelectedList.any { it.pkgName == item.pkgName }

                checkBox.isChecked = item.isChecked
                // The checkbox and the whole row container share one handler, so tapping either
                // toggles the same item.
                checkBox.setOnClickListener { onItemclick(item, checkBox) }
                containerApp.setOnClickListener { onItemclick(item, checkBox) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.select_app_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = if (::mList.isInitialized) mList.size else 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mList[position])
    }

    private fun shouldHandleClick(item: ItemAppSelection): Boolean {
        // selection isn't limited, action can be handled.
        if (mSelectionLimit == 0) {
            return true
        }

        // app not present on a device, so will not be added to the selected list.
        if (!mGameListManager.isPackageAvailable(item.pkgName)) {
            return false
        }

        // selection is limited and limit is reached. Does not have to be handled if item not selected.
        if (getSelectedList().size == mSelectionLimit && !item.isChecked) {
            return false
        }
        return true
    }

    internal fun onItemclick(item: ItemAppSelection, checkBox: CheckBox) {
        // Under a limit, the preference is set on any tap, before the tap is accepted or rejected.
        if (mSelectionLimit != 0) {
            // A limited selection marks the first launch app as selected.
            if (!mGMPreferenceManager.getIsFirstLaunchAppSelected()) {
                mGMPreferenceManager.setIsFirstLaunchAppSelected(true)
            }
        }

        if (shouldHandleClick(item)) {
            handleSelection(!item.isChecked, item)
        } else {
            // restore the desired state
            checkBox.isChecked = false
            if (mGameListManager.isPackageAvailable(item.pkgName)) {
                // Cancelling the previous toast stops repeated rejected taps from stacking
                // messages.
                mToast?.cancel()
                mToast = Toast.makeText(mContext, R.string.add_app_toast, Toast.LENGTH_SHORT)
                mToast?.show()
            }
        }
    }

    private fun handleSelection(shouldAdd: Boolean, item: ItemAppSelection) {
        if (shouldAdd) {
            if (!::mSelectedList.isInitialized) {
                mSelectedList = ArrayList()
            }
            mSelectedList.add(item)

            // The row index comes from finding the first selected entry with the same pkgName in
            // mList, which uses equals. If that entry is not in mList, the result is -1 and no row
            // is redrawn.
            val indexOfItemToAdd = mList.indexOf(mSelectedList.firstOrNull { it.pkgName == item.pkgName })
            item.isChecked = true
            if (indexOfItemToAdd != -1) {
                notifyItemChanged(indexOfItemToAdd)
            }
        } else {
            // Only the first entry with a matching pkgName is removed. Its position in mList is
            // looked up before the removal.
            val removedElement = mSelectedList.firstOrNull { it.pkgName == item.pkgName }
            val index = mList.indexOf(removedElement)
            removedElement?.let { mSelectedList.remove(it) }
            item.isChecked = false
            if (index != -1) {
                notifyItemChanged(index)
            }
        }
    }

}
