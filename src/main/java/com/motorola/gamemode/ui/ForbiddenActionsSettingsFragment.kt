/*
 * Builds the blocked-actions settings screen from the XML passed to the base fragment, then merges
 * in preferences that DynamicPreferenceInflater adds or removes. Added entries get a row layout
 * chosen by whether they are switches, and the my-key entry is removed when its feature is
 * unsupported or otherwise retitled depending on red key support. Once the activity exists,
 * onActivityCreated opens a settings target and passes a disclaimer to a hosting SettingsActivity,
 * each text picked by selectVariantForMotoVersion between two strings.
 */
package com.motorola.gamemode.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ForbiddenActionsBaseFragment
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.isRedKeySupported
import com.motorola.gamemode.common.SystemUtils
import features.FeatureManager
import javax.inject.Inject
import app.migration.DynamicPreferenceInflater

class ForbiddenActionsSettingsFragment : ForbiddenActionsBaseFragment(R.xml.preference_forbid_actions) {

    lateinit var mFeatureManager: FeatureManager
        @Inject set
    /**
     * Filled by addOrOverridePreferences with the added and removed entries; both lists are
     * cleared first so a repeated onCreatePreferences does not log or restyle entries from an
     * earlier pass.
     */
    val preferences = ArrayList<Preference>()
    val stalePreferences = ArrayList<Preference>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        if (DEBUG) Log.d(TAG, "addOrOverridePreference")

        if (preferences.isNotEmpty()) {
            preferences.clear()
        }
        if (stalePreferences.isNotEmpty()) {
            stalePreferences.clear()
        }
        // override and/or handle added preferences
        DynamicPreferenceInflater.addOrOverridePreferences(
            this,
            preferences,
            stalePreferences
        )

        preferences.forEach {
            if (DEBUG) Log.d(TAG, "Added preference with key = "
                    + it.key + " to " + ForbiddenActionsSettingsFragment::class.java.toString())
            // Switches get preference_detail_switch and every other added type gets
            // preference_layout.
            it.layoutResource = if (it is SwitchPreferenceCompat) R.layout.preference_detail_switch else R.layout.preference_layout
        }

        stalePreferences.forEach { if (DEBUG) Log.d(TAG, "Removed preference with key = " + it.key) }
       (findPreference<Preference>(
            getString(R.string.key_forbid_my_key)
        ) as CustomSwitchPreference?)?.let {
            // When the my-key preference is absent from the screen the safe-call skips this whole
            // block; when present it is either removed or given a red-key or my-key title.
            if (!mFeatureManager.isFeatureSupported(R.integer.block_gesture_mykey_feature_id)) {
                preferenceScreen.removePreferenceRecursively(getString(R.string.key_forbid_my_key))
            } else {
                it.setTitle(if (isRedKeySupported(requireContext()))
                    requireContext().getString(R.string.pref_title_forbid_red_key) else requireContext().getString(R.string.pref_title_forbid_my_key))
            }
        }
    }

    override fun onCreateRecyclerView(
        inflater: LayoutInflater, parent: ViewGroup,
        savedInstanceState: Bundle?
    ): RecyclerView {
        val fragment = super.onCreateRecyclerView(inflater, parent, savedInstanceState)
        // Zero padding plus a null item animator means list changes such as the removed preference
        // appear without animation.
        fragment.setPadding(0, 0, 0, 0)
        fragment.setItemAnimator(null)
        return fragment
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        context?.let {
            openSettingsTarget(
                SystemUtils.SystemHelper.selectVariantForMotoVersion(
                    it,
                    getString(R.string.pref_title_moto_actions),
                    getString(R.string.moto_v3_pref_title_gestures)
                ), false
            )
        }
        // Only a left inset of margin_8dp is applied; the other sides are set to 0.
        val leftPadding = resources.getDimensionPixelSize(R.dimen.margin_8dp)
        view?.setPadding(leftPadding, 0, 0, 0)
        // Evaluates to null when the fragment has no context, and that null is still passed to
        // setDisclaimer.
        val message = context?.let {
            SystemUtils.SystemHelper.selectVariantForMotoVersion(
                it,
                getString(R.string.disclaimer_moto_actions),
                getString(R.string.moto_v3_disclaimer_block_gestures)
            )
        }
        // The disclaimer is set only when the host activity is a SettingsActivity; any other host
        // shows none.
        if (activity is SettingsActivity) {
            (activity as SettingsActivity).setDisclaimer(message)
        }
    }

    companion object {
        val TAG = DebugFlags.LogTags.getLogTag()
        private val DEBUG get() = DebugFlags.DEBUG
    }
}
