/*
 * Updates the moments fragment's UI when a moments list arrives. A null value is ignored. A
 * non-empty list is grouped into per-date items and shown in the recycler view. An empty list
 * hides the recycler view, shows the title text and clears the adapter's items and selection. It
 * works directly on the fragment's binding, adapter and resources.
 */
package app.hilt

import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.motorola.gamemode.R
import com.motorola.gamemode.ui.launcher.MomentsLauncherUtils
import com.motorola.gamemode.ui.launcher.fragment.MyMomentsFragment

class MomentsListUpdater(private val fragment: MyMomentsFragment) :
    kotlin.jvm.functions.Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        // A null emission returns before any UI change; a non-null value that isn't a List makes
        // this cast throw.
        val momentsList = it as List<*>? ?: return
        Log.d(
            MyMomentsFragment.TAG,
            "Moments List count " + momentsList.size + " for package: " + fragment.packageName
        )
        if (momentsList.isNotEmpty()) {
            fragment.binding.titleText.visibility = View.GONE
            fragment.binding.recyclerView.visibility = View.VISIBLE
            val dayList = MomentsLauncherUtils.buildMomentDateList(momentsList)
            fragment.adapter.apply {
                items = dayList
                refresh()
            }
        } else {
            // The empty-state icon and fixed width are set only when isLandscapeOrMultiWindow is
            // false.
            if (!fragment.isLandscapeOrMultiWindow) {
                fragment.binding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_no_moments_default, 0, 0, 0
                )
                val layoutTitleText =
                    fragment.binding.titleText.layoutParams as ConstraintLayout.LayoutParams
                layoutTitleText.width =
                    fragment.resources.getDimensionPixelSize(R.dimen.size_350dp)
                fragment.binding.titleText.layoutParams = layoutTitleText
            }
            fragment.binding.titleText.visibility = View.VISIBLE
            fragment.binding.recyclerView.visibility = View.GONE
            fragment.adapter.items.clear()
            fragment.adapter.clearSelection()
        }
    }
}
