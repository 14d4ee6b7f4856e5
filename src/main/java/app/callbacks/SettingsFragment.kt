package app.callbacks

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.recyclerview.widget.RecyclerView
import com.motorola.gamemode.ui.SettingsActivity

/**
 * Subclasses pass the XML resource that onCreatePreferences inflates.
 */
open class SettingsFragment(val xmlResId: Int) : PreferenceFragmentCompat() {

    /** Lifecycle observer that unregisters itself on its first event and then runs [callback]. */
    class LifecycleCallback(val callback: () -> Unit) :
        androidx.lifecycle.j_2 {

        override fun c(owner: androidx.lifecycle.w_2) {
            owner.w().c(this)
            callback()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        activity?.k?.a(LifecycleCallback { this::class.java })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is checked first because requireArguments throws when there are none.
        if (arguments != null && requireArguments().getBoolean("close_activity")) {
            // The callback is tied to this fragment's lifecycle, so back finishes the whole
            // activity only while the fragment is at least started.
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                requireActivity().finish()
            }
        }
    }

    override fun onCreatePreferences(rootKey: String?, savedInstanceState: Bundle?) {
        val preferenceManager = preferenceManager.apply {
            f = "settings_pref"
            c = null
        }
        if (preferenceManager == null) {
            throw RuntimeException("This should be called after super.onCreate.")
        }
        val context = requireContext()
        val oldScreen = preferenceManager.g
        // e is true only while the XML is inflated and the pending editor is applied, and is reset
        // below.
        preferenceManager.e = true
        val inflater = v1.e_2(context, preferenceManager)
        val xml = context.resources.getXml(xmlResId)
        // The parser is closed even when inflation throws.
        val screen = try {
            inflater.c(xml, oldScreen)
        } finally {
            xml.close()
        } as PreferenceScreen
        screen.r(preferenceManager)
        val editor = preferenceManager.d
        editor?.apply()
        var needsRefresh = false
        preferenceManager.e = false
        val afterManager = preferenceManager
        val existingRoot = afterManager.g
        // Identity comparison: only a different screen replaces the root, and the old root gets
        // v() before it is swapped out.
        if (screen !== existingRoot) {
            existingRoot?.v()
            afterManager.g = screen
            needsRefresh = true
        }
        if (needsRefresh) {
            n0 = true
            if (o0) {
                val handler = q0
                // A message 1 that is already queued is not posted again, so repeated calls bind
                // once.
                if (!handler.hasMessages(1)) {
                    handler.obtainMessage(1).sendToTarget()
                }
            }
        }

    }

    override fun onCreateRecyclerView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?
    ): RecyclerView {
        val recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState)
        val padding = resources.getDimensionPixelSize(com.motorola.gamemode.R.dimen.margin_17dp)

        // Only the left edge is padded.
        recyclerView.setPadding(padding, 0, 0, 0)
        // With no item animator, preference updates redraw without change animations.
        recyclerView.itemAnimator = null

        return recyclerView
    }

    /**
     * Only a SettingsActivity host reacts; any other host is left untouched.
     */
    fun openSettingsTarget(call: String, groupOnly: Boolean) {
        if (activity is SettingsActivity) {
            val call_or_id = activity as SettingsActivity
            call_or_id.setupToolbar(call, null)
        }
    }
}
