/*
 * Lists apps as checkable rows and keeps the user's picks in two places: each AppDetail's selected
 * flag and the package-name set in selectedPackages. Binding reads install state and display names
 * from mGameListManager, which must be assigned before the first bind because it is lateinit.
 * configContext is also lateinit and must be set when useConfigContext is true. A tap on a row
 * toggles both records together, but if the set already holds selectionLimit names, a tap on an
 * unselected row only calls onLimitReached. With useConfigContext set, rows are inflated from
 * configContext and restyled with margins, colors, text sizes and tint from the constructor
 * context.
 */
package gamemode.ui.list

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.gamemode.AppListProvider
import com.motorola.gamemode.R
import com.motorola.gamemode.ui.FreeformAppListViewModel
import java.util.ArrayList
import java.util.HashSet

class FreeformAppAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var useConfigContext= false
    lateinit var configContext: Context
    val apps = ArrayList<FreeformAppListViewModel.AppDetail>()
    val selectedPackages = MutableLiveData<HashSet<String>>()
    /**
     * Compared with the set size by exact equality. With the default 0, a tap is blocked only once
     * selectedPackages holds a set and that set is empty.
     */
    var selectionLimit = 0
    var onLimitReached: (() -> Unit)? = null
    lateinit var mGameListManager: AppListProvider

    override fun getItemCount() = apps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = if (!useConfigContext) context else configContext
        val view = LayoutInflater.from(context)
            .inflate(R.layout.ff_list_item, parent, false)
        return AppViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val app = apps[position]
        (holder as AppViewHolder).rootView.apply {
            val appName = findViewById<TextView>(R.id.appName)
            val pkgNotInstalled = findViewById<TextView>(R.id.pkgNotInstalled)
            val appItemContainer = findViewById<ConstraintLayout>(R.id.app_item_container)
            appName.text = app.appName
            val checkBox = findViewById<CheckBox>(R.id.checkbox)
            checkBox.isChecked = app.selected
            // The checkbox takes no clicks itself, so every tap reaches the row listener below and
            // the box only mirrors app.selected.
            checkBox.isClickable = false
            val isInstalled = mGameListManager.isPackageInstalled(app.packageName)
            if (!isInstalled) {
                appItemContainer.alpha=0.5f
                pkgNotInstalled.visibility = View.VISIBLE
                checkBox.isEnabled = false
            } else {
                // For installed apps, the name from mGameListManager replaces the app.appName text
                // set above.
                appName.text = mGameListManager.getAppName(app.packageName)
                appItemContainer.alpha=1.0f
                pkgNotInstalled.visibility = View.GONE
                checkBox.isEnabled = true
            }

            if (useConfigContext) {
                val params = layoutParams as RecyclerView.LayoutParams
                params.marginStart = 0
                params.marginEnd = 0
                layoutParams = params

                appName.setTextColor(
                    this@FreeformAppAdapter.context.resources.getColor(
                        R.color.whale_dark_onSurface,
                        null
                    )
                )
                pkgNotInstalled.setTextColor(
                    this@FreeformAppAdapter.context.resources.getColor(
                        R.color.whale_dark_onSurface,
                        null
                    )
                )
                appName.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    16f
                )
                pkgNotInstalled.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    12f
                )
                val colorList = this@FreeformAppAdapter.context.getColorStateList(R.color.selector_ov_radio_tint)
                checkBox.buttonTintList = colorList

            }

            setOnClickListener {

                // A row with a disabled checkbox can still be deselected if it was selected, but
                // it cannot be newly selected.
                if (!checkBox.isEnabled && !app.selected) return@setOnClickListener
                val currentSelection = selectedPackages.value
                // While selectedPackages has no value, the size is null and never equals the
                // limit, so the first pick always goes through. For example, with a limit of 3 and
                // 3 names held, a tap on an unselected row calls onLimitReached, while a tap on a
                // selected row deselects it.
                if (currentSelection?.size == selectionLimit && !app.selected) {

                    onLimitReached?.invoke()
                } else {
                    app.selected = !app.selected

                    if (app.selected) {
                        // The same HashSet is changed in place and assigned back. That assignment
                        // is what notifies observers of selectedPackages, and the set is created
                        // on first use.
                        selectedPackages.value =
                            (selectedPackages.value ?: hashSetOf()).let {
                                it.add(app.packageName)
                                it
                            }
                    } else {
                        selectedPackages.value =
                            (selectedPackages.value ?: hashSetOf()).let {
                                it.remove(app.packageName)
                                it
                            }
                    }
                    checkBox.isChecked = app.selected
                }
            }

        }
    }


    inner class AppViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)
}
