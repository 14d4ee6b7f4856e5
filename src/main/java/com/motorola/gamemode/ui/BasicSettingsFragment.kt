/*
 * Base preference screen that inflates the XML resource given by prefScreenId, backed by the
 * "settings_pref" shared preferences file. It also pads the list, turns off item animation and
 * paints the background. When its arguments carry close_activity = true, back presses finish the
 * whole host activity. setToolbarTitle forwards to SettingsActivity only when that is the host;
 * with any other host it does nothing.
 */
package com.motorola.gamemode.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.annotation.CallSuper
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import com.motorola.gamemode.R

open class BasicSettingsFragment(private val prefScreenId: Int) : PreferenceFragmentCompat() {

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, or with close_activity absent (getBoolean gives false), default back
        // handling is kept.
        arguments?.let {
            val closeActivity = it.getBoolean("close_activity")
            if (closeActivity) {
                // Registered with this fragment as lifecycle owner, so the callback is active only
                // while the fragment is.
                requireActivity().onBackPressedDispatcher.addCallback(this) {
                    activity!!.finish()
                }
            }
        }
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.let { it.setBackgroundColor(context!!.getColor(R.color.pref_background)) }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must be set before addPreferencesFromResource so the inflated preferences read and write
        // this file.
        preferenceManager.sharedPreferencesName = "settings_pref"
        addPreferencesFromResource(prefScreenId)
    }

    fun setToolbarTitle(res: Int, showBannerTitle: Boolean = true) {
        (activity as? SettingsActivity)?.setupToolbar(res, showBannerTitle)
    }

    @CallSuper
    override fun onCreateRecyclerView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?
    ): RecyclerView {
        val headerStart = resources.getDimensionPixelSize(R.dimen.margin_preference_left)
        return super.onCreateRecyclerView(inflater, parent, savedInstanceState).apply {
            setPadding(headerStart, 0, 0, 0)
            itemAnimator = null
        }
    }
}
