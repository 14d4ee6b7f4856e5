/*
 * Shows apps as checkable rows with an icon loaded by Glide. The selection is kept both in each
 * FreeformAppDetail's selected flag and in the package-name set of selectedPackages. Rows change
 * the selection through the listener set in onBindViewHolder, and callers can change it with
 * toggleSelection or replace it wholesale with setSelectedPackages. The row listener and
 * toggleSelection both apply the rule that, once selectionLimit names are held, an unselected app
 * only triggers onLimitReached. mGameListManager, and configContext when useConfigContext is true,
 * are lateinit and must be assigned before binding. Setting useConfigContext inflates rows from
 * configContext and restyles them with colors, text sizes and tint from the constructor context.
 */
package gamemode.ui.list

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.gamemode.AppListProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.motorola.gamemode.R
import com.motorola.gamemode.ui.FreeformAppListViewModel
import java.util.ArrayList
import java.util.HashSet

class FreeformAppIconAdapter(
    @JvmField val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField var useConfigContext= false
    lateinit var configContext: Context
    @JvmField val apps = ArrayList<FreeformAppListViewModel.FreeformAppDetail>()
    @JvmField val selectedPackages = MutableLiveData<HashSet<String>>()
    @JvmField var selectionLimit = 0
    var onLimitReached: (() -> Unit)? = null
    lateinit var mGameListManager: AppListProvider

    override fun getItemCount() = apps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only inflation uses configContext; the colors and tint in onBindViewHolder always come
        // from the constructor context.
        val context = if (!useConfigContext) context else configContext
        val view = LayoutInflater.from(context)
            .inflate(R.layout.ff_list_item_freeform, parent, false)
        return IconViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val app = apps[position]
        (holder as IconViewHolder).rootView.apply {
            val appName = findViewById<TextView>(R.id.appNamee)
            val pkgNotInstalled = findViewById<TextView>(R.id.pkgNotInstalledd)
            val appItemContainer = findViewById<ConstraintLayout>(R.id.app_item_container)
            val imageView = findViewById<ImageView>(R.id.img)
            appName.text = app.appName
            // Glide ties the load to the constructor context and caches the decoded resource on
            // disk. Loading into the recycled imageView replaces any earlier request for that
            // view.
            Glide.with(this@FreeformAppIconAdapter.context)
                .load(app.icon)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView)

            val checkBox = findViewById<CheckBox>(R.id.checkbox)
            checkBox.isChecked = app.selected
            // The checkbox takes no clicks itself, so taps reach the row listener and the box only
            // mirrors app.selected.
            checkBox.isClickable = false
            val isInstalled = mGameListManager.isPackageInstalled(app.packageName)
            // Not-installed rows are dimmed and their checkbox disabled, and the row listener
            // below does not select them.
            if (!isInstalled) {
                appItemContainer.alpha=0.5f
                pkgNotInstalled.visibility = View.VISIBLE
                checkBox.isEnabled = false
            } else {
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
                    this@FreeformAppIconAdapter.context.resources.getColor(
                        R.color.honey_n1_50,
                        null
                    )
                )
                pkgNotInstalled.setTextColor(
                    this@FreeformAppIconAdapter.context.resources.getColor(
                        R.color.honey_n1_50,
                        null
                    )
                )
                appName.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f
                )
                pkgNotInstalled.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    12f
                )
                val colorList = this@FreeformAppIconAdapter.context.getColorStateList(R.color.selector_ov_radio_tint)
                checkBox.buttonTintList = colorList

            }

            setOnClickListener {
                // Uses the isInstalled value read at bind time, so a package installed or removed
                // later keeps the old behavior until the row is bound again. A selected row can
                // always be deselected.
                if (!isInstalled && !app.selected) return@setOnClickListener

                val currentSelection = selectedPackages.value
                // A null selectedPackages value gives a null size that never equals the limit, so
                // the first pick is never blocked. For example, with a limit of 2 and 2 names
                // held, tapping an unselected row only calls onLimitReached.
                if (currentSelection?.size == selectionLimit && !app.selected) {

                    onLimitReached?.invoke()
                } else {
                    app.selected = !app.selected

                    if (app.selected) {
                        // Mutating the current set and assigning it back is what lets observers of
                        // selectedPackages see the change.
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


    inner class IconViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)

    /**
     * Replaces the selection with packages, collapsing any duplicates in the set, and syncs every
     * app's flag so that apps absent from the list become unselected. No limit check is made here,
     * so the list may hold more than selectionLimit names. With an empty apps list, only the
     * LiveData changes and no redraw is requested. Call it on the main thread, as
     * LiveData.setValue requires.
     */
    fun setSelectedPackages(packages: List<String>) {
        // Update the LiveData with the new set of selected packages
        selectedPackages.value = packages.toHashSet()

        // If the app list is not empty, update the selection state accordingly
        if (apps.isNotEmpty()) {
            // packages.contains scans the list once per app, so the cost grows with both sizes.
            apps.forEach { app: FreeformAppListViewModel.FreeformAppDetail ->
                // Check if the app's package is in the list of selected packages
                app.selected = packages.contains(app.packageName)
            }
            // Notify the adapter that the dataset has changed
            notifyDataSetChanged()
        }
    }

    /**
     * Applies the same limit and toggle as the row listener but skips the install check, and
     * redraws only the row at position. position goes to notifyItemChanged as given, so it must be
     * app's index in apps for the right row to redraw.
     */
    fun toggleSelection(app: FreeformAppListViewModel.FreeformAppDetail, position: Int) {
        // Check if the selection has reached the limit
        val selectionReachedLimit = selectedPackages.value?.size == selectionLimit && !app.selected

        if (selectionReachedLimit) {
            // Notify if the selection limit is reached
            onLimitReached?.invoke()
        } else {
            app.selected = !app.selected
            val packageName = app.packageName

            if (app.selected) {
                // Add the package to the selected packages set
                val currentSelection = selectedPackages.value ?: HashSet()
                currentSelection.add(packageName)
                selectedPackages.value = currentSelection
            } else {
                // Remove the package from the selected packages set
                val currentSelection = selectedPackages.value ?: HashSet()
                currentSelection.remove(packageName)
                selectedPackages.value = currentSelection
            }
            // Notify the adapter that the item has changed
            notifyItemChanged(position)
        }
    }

}
