/*
 * Shows the apps available for virtual trigger setup, together with a progress view, an
 * empty-state message and an animated illustration. onCreateView inflates the layout,
 * onViewCreated attaches the illustration and layout-change listeners, and onActivityCreated wires
 * the adapter, its click handler and two LiveData observers. The enabled-app list is passed to a
 * VirtualTriggerListUpdater, and the scan state toggles the progress view. onDestroyView removes
 * those observers, and listHeight survives recreation through the saved-instance bundle.
 */
package com.motorola.gamemode.ui

import gamemode.ui.list.GameListAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.LottieReadyListener
import app.callbacks.VirtualTriggerAppSelectedHandler
import app.callbacks.VirtualTriggerFragmentBase
import app.callbacks.VirtualTriggerLayoutListener
import app.callbacks.VirtualTriggerListUpdater
import com.airbnb.lottie.LottieAnimationView
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import app.gamemode.AppListProvider
import app.gamemode.GameListUpdater

class VirtualTriggerFragment : VirtualTriggerFragmentBase() {
    companion object {
        private val DEBUG: Boolean = DebugFlags.DEBUG
        @JvmField
        val TAG = DebugFlags.LogTags.getLogTag()
    }


    lateinit var mContainerView: ConstraintLayout
    /**
     * Both lateinit fields must be assigned before onActivityCreated, which reads them to attach
     * the adapter and to query enabled apps.
     */
    lateinit var mGameListManager: AppListProvider
    lateinit var mVirtualTriggerAdapter: GameListAdapter
    lateinit var recyclerView: RecyclerView
    /**
     * Restored from the lv_height key in onActivityCreated and written back in
     * onSaveInstanceState; it is 0 when nothing was saved.
     */
    var listHeight: Int = 0
    @JvmField
    val layoutChangeListener: VirtualTriggerLayoutListener =
        VirtualTriggerLayoutListener(this)
    @JvmField
    var illustrationView: LottieAnimationView? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ?: 0 covers the null bundle on first creation.
        listHeight = savedInstanceState?.getInt("lv_height", 0) ?: 0

        // Title
        val title = getString(R.string.pref_title_lr_trigger)
        applyToolbar(title)

        // foot message
        applyFooterText(null)

        // find views by id
        val progressView = mContainerView.findViewById<ConstraintLayout>(R.id.progress_view)!!
        recyclerView = mContainerView.findViewById(R.id.rv_lr_game_list)
        recyclerView.adapter = mVirtualTriggerAdapter.apply {
            // Each click builds a new VirtualTriggerAppSelectedHandler for this fragment and
            // passes it the clicked package.
            itemClickListener = { pkg: String -> VirtualTriggerAppSelectedHandler(
                this@VirtualTriggerFragment
            ).invoke(pkg) }
        }

        val desEmpty = mContainerView.findViewById<TextView>(R.id.des_empty)
        val vbListUpdater = VirtualTriggerListUpdater(progressView, desEmpty, this)
        // Observed with viewLifecycleOwner, so delivery stops once the view is destroyed.
        AppListProvider.getEnabledApps(mGameListManager).observe(viewLifecycleOwner) { vbListUpdater.invoke(it) }

        if (DEBUG) Log.d(AppListProvider.TAG, "getScanLiveStatus")
        val updatedStatus = GameListUpdater.enabledState
        if (DEBUG) Log.d(GameListUpdater.TAG, "getScanLiveStatus")
        // The progress view is hidden while the state is true and shown while it is false.
        updatedStatus.observe(viewLifecycleOwner) { scanState: Boolean ->
            progressView.visibility = if (scanState) View.GONE else View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only when close_activity is true does a back press finish the whole activity instead of
        // running the default back handling; the callback is tied to this fragment's lifecycle.
        if (arguments != null && requireArguments().getBoolean("close_activity")) {
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mContainerView = inflater.inflate(
            R.layout.fragment_virtual_trigger,
            container, false
        ) as ConstraintLayout
        return mContainerView.rootView
    }

    override fun onDestroyView() {
        AppListProvider.getEnabledApps(mGameListManager).removeObservers(this)

        if (DEBUG) Log.d(AppListProvider.TAG, "getScanLiveStatus")
        val updatedStatus = GameListUpdater.enabledState
        if (DEBUG) Log.d(GameListUpdater.TAG, "getScanLiveStatus")
        updatedStatus.removeObservers(this)
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("lv_height", listHeight)
    }

    /**
     * Runs right after onCreateView returns, so view is the inflated layout, and these listeners
     * are attached before onActivityCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        illustrationView = view.findViewById(R.id.vb_image)
        illustrationView?.addLottieOnCompositionLoadedListener(LottieReadyListener(this))

        // Reuses the single layoutChangeListener instance that was created with this fragment at
        // construction.
        view.addOnLayoutChangeListener(layoutChangeListener)
    }
}
