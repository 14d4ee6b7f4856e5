/*
 * Binds a list of package names to RecyclerView rows that show each app's icon and name from
 * GameListManager, plus a delete button. Callers pass the list with setItems and the delete
 * handler with setOnClickListener. Each row reports its own package name to that handler when its
 * delete button is tapped.
 */
package com.motorola.gamemode.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.motorola.gamemode.R
import com.motorola.gamemode.actvitydetection.GameListManager
import javax.inject.Inject

class AppListAdapter @Inject constructor (
    private val mContext: Context) :
        RecyclerView.Adapter<AppListAdapter.ViewHolder>() {

    private var mList = ArrayList<String>()
    private var mListener: ((pkgName: String) -> Unit)? = null

    @Inject
    lateinit var mGameListManager: GameListManager

    /**
     * Keeps the caller's list object and does not notify the adapter, so a refresh has to be
     * requested separately.
     */
    fun setItems(list: ArrayList<String>) {
        mList = list
    }

    fun setOnClickListener(onClickListener: (pkgName: String) -> Unit) {
        mListener = onClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
                .inflate(R.layout.app_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The listener is read at bind time, so a listener set after rows are bound reaches only
        // rows bound later.
        holder.bind(mList[position], mListener)
    }

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(packageName: String, clickListener: ((pkgName: String) -> Unit)?) {
            val icon : ImageView = view.findViewById(R.id.icon)
            val title : TextView = view.findViewById(R.id.appName)
            val delete : ImageButton = view.findViewById(R.id.delete)

            // A blank entry, such as an empty string or spaces, becomes a placeholder row:
            // disabled, without icon or delete button, and titled with that blank text.
            if (packageName.isBlank()) {
                view.isEnabled = false
                delete.visibility = View.GONE
                icon.setImageDrawable(null)
                title.text = packageName
            } else {
                view.isEnabled = true
                delete.visibility = View.VISIBLE

                icon.setImageDrawable(mGameListManager.getAppIcon(packageName))
                title.text = mGameListManager.getAppName(packageName)
                delete.setOnClickListener {
                    clickListener?.invoke(packageName)
                }
            }
        }
    }
}
