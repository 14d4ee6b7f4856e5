/*
 * Supplies a base preference screen that inflates a given XML resource into the "settings_pref"
 * store. It gives the list left padding and turns off item animations. When its arguments ask for
 * it, it also makes Back finish the host activity.
 */
package app.callbacks

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import com.motorola.gamemode.ui.SettingsActivity

open class SettingsFragment(val xmlResId: Int) : PreferenceFragmentCompat() {

    /** Lifecycle observer that unregisters itself on its first event and then runs [callback]. */
    class LifecycleCallback(val callback: () -> Unit) :
        DefaultLifecycleObserver {

        /**
         * Removing the observer first limits the callback to a single run, on the first CREATED
         * event.
         */
        override fun onCreate(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            callback()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // An observer added after the activity is already created still receives onCreate at once,
        // because the lifecycle replays the missed events.
        activity?.lifecycle?.addObserver(LifecycleCallback { this::class.java })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null check comes first because requireArguments() throws when there are no
        // arguments.
        if (arguments != null && requireArguments().getBoolean("close_activity")) {
            // The callback is bound to this fragment's lifecycle, so it stops intercepting Back
            // once the fragment is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                requireActivity().finish()
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The screens keep their values in the "settings_pref" file. Inflating the XML replaces
        // the root screen only when it is a different screen, and binds it once.
        preferenceManager.sharedPreferencesName = "settings_pref"
        addPreferencesFromResource(xmlResId)
    }

    override fun onCreateRecyclerView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?
    ): RecyclerView {
        val recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState)
        val padding = resources.getDimensionPixelSize(com.motorola.gamemode.R.dimen.margin_17dp)

        recyclerView.setPadding(padding, 0, 0, 0)
        // With no item animator, preference rows change in place without animation.
        recyclerView.itemAnimator = null

        return recyclerView
    }

    fun openSettingsTarget(call: String, groupOnly: Boolean) {
        // When the host is not a SettingsActivity, this does nothing.
        if (activity is SettingsActivity) {
            val call_or_id = activity as SettingsActivity
            call_or_id.setupToolbar(call, null)
        }
    }
}
