/*
 * A settings screen for the corner detection mode: a radio button list of options, plus an
 * animation that previews the chosen mode. The mode comes from the global GameModePrefs. When
 * game-specific settings are enabled and a packageName argument is given, it comes instead from a
 * GameSettingsViewModel for that game. onAttach reads the flag and the package, onCreateView
 * creates the view model and observes its data, and onViewCreated builds the list once the view is
 * laid out. onPause writes the selected option back for the game, and selections are handed to a
 * CornerDetectionResultHandler.
 */
package com.motorola.gamemode.ui.launcher.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.manager.AppsManagerFacade
import com.airbnb.lottie.LottieAnimationView
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.ViewUtils
import com.motorola.gamemode.common.getCornerDetectionOptions
import com.motorola.gamemode.ui.BlankFragment
import app.hilt.AdvCornerDetectionFragmentBase
import app.hilt.CornerDetectionResultHandler
import app.hilt.CornerDetectionStartListener
import gamemode.launcher.flow.GameSettingsFactory
import gamemode.launcher.flow.GameSettingsViewModel
import javax.inject.Inject
import app.firstlaunch.GameModePrefs
import gamemode.ui.list.RadioButtonAdapter

class AdvCornerDetectionFragment : AdvCornerDetectionFragmentBase() {
    /**
     * Inflated in onCreateView; setupAdapter looks up the recycler view inside it.
     */
    private lateinit var mContainerView: ConstraintLayout
    /**
     * Null until setupAdapter runs. The observer and onPause check it to know whether the list
     * exists yet.
     */
    @JvmField var adapter: RadioButtonAdapter? = null
    private var packageName: String? = null
    /**
     * Created in onCreateView only when per-game settings apply. Every use is behind the same
     * useGameSpecificSettings and packageName check, because reading it uninitialised throws.
     */
    private lateinit var mGameSpecificSettingsViewModel: GameSettingsViewModel
    /**
     * Replaced in onAttach, which runs before onCreateView reads it.
     */
    private var useGameSpecificSettings = true
    @JvmField var animationView: LottieAnimationView? = null
    @Inject
    lateinit var mGMPreferenceManager: GameModePrefs
    private lateinit var mAppsManager: AppsManagerFacade

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        applyToolbar(getString(R.string.adv_corner_detection_title))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mAppsManager = AppsManagerFacade.getInstance(context)
        useGameSpecificSettings = ViewUtils.isGameSpecificEnabled(context)
        // Without a packageName argument, the screen falls back to the global preference.
        packageName = arguments?.getString("packageName")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mContainerView =
            inflater.inflate(R.layout.fragment_adv_corner_detection, container, false)
            as ConstraintLayout

        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onCreateView")
        }

        if (useGameSpecificSettings && packageName != null) {
            mGameSpecificSettingsViewModel =
                ViewModelProvider(this, GameSettingsFactory(packageName!!, mAppsManager)).get(GameSettingsViewModel::class.java)

            mGameSpecificSettingsViewModel.settingsData.observe(viewLifecycleOwner) { settings ->
                // A game whose settings were never saved has no row yet: mode 2, as in setupAdapter.
                // If the adapter was already built, it is rebuilt so its selection matches the data.
                if (adapter != null) setupAdapter() else updateAnimation(settings?.cornerDetectionMode ?: 2)
            }
        }
        // The inflated layout is not attached to container, so its root view is the layout itself.
        return mContainerView.rootView
    }

    override fun onPause() {
        // In per-game mode, the adapter's selectedId is saved for the game on every pause. The
        // global mode is not written here.
        if (useGameSpecificSettings && packageName != null && adapter != null) {
            mGameSpecificSettingsViewModel.setCornerSuppressionMode(packageName!!, adapter!!.selectedId)
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        animationView = view.findViewById(R.id.setting_iv)
        animationView?.addLottieOnCompositionLoadedListener(CornerDetectionStartListener(this))
        // setupAdapter runs right away if the view is laid out with no layout pending. Otherwise
        // it runs on the first layout change, and the listener removes itself so later layouts do
        // not rebuild the list.
        if (view.isLaidOut && !view.isLayoutRequested)
            setupAdapter()
        else
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int,
                    bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    setupAdapter()
                }
            })
    }

    private fun setupAdapter() {
        val rv = mContainerView.findViewById<RecyclerView>(R.id.rv_toolkit_setting)

        // Per-game mode reads the view model's current value, which may not have arrived yet. In
        // that case, as for a game with no saved row, mode 2 is used.
        val cornerSuppressionMode: Int = if (!useGameSpecificSettings || packageName == null) {
            mGMPreferenceManager.getCornerSuppressionMode()
        } else {
            mGameSpecificSettingsViewModel.settingsData.value?.cornerDetectionMode ?: 2
        }
        val list = getCornerDetectionOptions(requireContext())
        adapter = RadioButtonAdapter(
            requireContext(),
            list,
            cornerSuppressionMode,
            false,
            R.layout.adv_corner_detection_item,
            8
        )
        adapter?.apply {
            onItemSelected = CornerDetectionResultHandler(this@AdvCornerDetectionFragment)
        }
        // The preview is set from the same mode before the list is attached, so both start in
        // agreement.
        updateAnimation(cornerSuppressionMode)
        rv.adapter = adapter
    }

    // Mode 0 shows the disabled image, 2 the small corner area, any other mode the large one.
    fun updateAnimation(mode: Int) {
        if (mode != 0) {
            val resource = when (mode) {
                2 -> R.raw.sidebar_corner_detection_small_dark

                else -> R.raw.sidebar_corner_detection_large_dark
            }
            animationView?.setAnimation(resource)
        } else {
            animationView?.setImageResource(R.drawable.img_corner_detection_disable_dark)
        }
    }

    companion object {
        /**
         * Log tag for the debug message in onCreateView.
         */
        @JvmField val TAG: String = DebugFlags.getLogTag()
    }
}
