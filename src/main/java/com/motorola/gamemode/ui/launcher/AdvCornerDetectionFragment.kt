/*
 * Shows the corner-detection setting as a list of three values with a matching preview image. The
 * lifecycle order matters here. onAttach reads the package argument and the support flag,
 * onCreateView builds the per-game view model only for a supported device with a package,
 * onViewCreated fills the list once layout is done, and onPause saves the selected value to the
 * per-game settings. Without support or a package, the screen reads and writes only the global
 * preference.
 */
package com.motorola.gamemode.ui.launcher

import adapters.AdvCornerDetectionAdapter
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import apps.AppsManager
import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.R
import com.motorola.gamemode.ui.BlankFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import util.AppConfig
import util.AppUtils

@AndroidEntryPoint
class AdvCornerDetectionFragment : BlankFragment() {

    private lateinit var containerView: ConstraintLayout

    @Inject
    lateinit var gmPreferenceManager: GMPreferenceManager

    @Inject
    lateinit var adapter: AdvCornerDetectionAdapter

    private lateinit var gameSpecificSettingsViewModel: GameSpecificSettingsViewModel
    private lateinit var appsManager: AppsManager
    /**
     * This is the target game package from the fragment arguments, and null switches the screen to
     * global-preference mode.
     */
    private var packageName: String? = null
    /**
     * This is set in onAttach, and together with packageName it decides between per-game and
     * global mode.
     */
    private var isSupported: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        containerView = inflater.inflate(R.layout.fragment_adv_corner_detection, container, false) as ConstraintLayout
        if (AppConfig.isDebug()) {
            Log.d(TAG, "onCreateView")
        }
        // The view model must exist before onViewCreated calls setupRecyclerView, which reads its
        // settings in per-game mode.
        if (isSupported && packageName != null) {
            setupViewModel()
        }
        // Because attachToRoot is false, the inflated layout has no parent, so its rootView is the
        // layout itself.
        return containerView.rootView
    }

    override fun onPause() {
        // adapter.currentValue holds the latest value from either the select listener or the
        // settings observer, so the save uses whichever came last.
        if (isSupported && packageName != null) {
            gameSpecificSettingsViewModel.saveSetting(
                packageName!!,
                adapter.currentValue
            )
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // List setup waits for a completed layout, and the listener removes itself first so
        // setupRecyclerView runs only once.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            setupRecyclerView()
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    setupRecyclerView()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTitle(getString(R.string.adv_corner_detection_title), showSwitch = false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appsManager = AppsManager.create(context)
        isSupported = AppUtils.isSupported(context)
        packageName = arguments?.getString("packageName")
    }

    private fun updateCornerImage(value: Int) {
        val imageView = containerView.findViewById<ImageView>(R.id.setting_iv)
        // 0 = disabled, 2 = small, any other value = large
        val drawable = when(value) {
            0 -> R.drawable.img_corner_detection_disable
            2 -> R.drawable.img_corner_detection_small
            else -> R.drawable.img_corner_detection_large
        }
        imageView.setImageResource(drawable)
    }

    private fun setupRecyclerView() {
        val recyclerView = containerView.findViewById<RecyclerView>(R.id.rv_toolkit_setting)
        // Each selection updates the adapter, the global preference and the image right away,
        // while the per-game copy is written only in onPause.
        adapter.setOnSelectListener {
            adapter.currentValue = it
            gmPreferenceManager.cornerDetection = it
            updateCornerImage(it)
        }
        // The list order is disabled, small, large, using the same values that updateCornerImage
        // maps to images.
        val values = listOf(0, 2, 1)
        // Unsupported devices, or screens without a package, use the global preference. Otherwise
        // the per-game setting is used and defaults to 2 (small) while it is not loaded.
        val currentValue = if (!isSupported || packageName == null) {
            gmPreferenceManager.cornerDetection
        } else {
            gameSpecificSettingsViewModel.settings.value?.cornerMode ?: 2
        }
        adapter.submit(values, currentValue, isSupported, false)
        updateCornerImage(currentValue)
        recyclerView.adapter = adapter
    }

    private fun setupViewModel() {
        gameSpecificSettingsViewModel = ViewModelProvider(
            this,
            GameSpecificSettingsViewModelFactory(
                packageName!!,
                appsManager
            )
        )[GameSpecificSettingsViewModel::class.java]

        // This fires again whenever the stored settings change, and null settings fall back to 2
        // (small) like the setup default. The whole list is then redrawn so the selection marker
        // moves.
        gameSpecificSettingsViewModel.settings.observe(viewLifecycleOwner) {
            if (it != null) {
                adapter.currentValue = it.cornerMode
                updateCornerImage(it.cornerMode)
            } else {
                adapter.currentValue = 2
                updateCornerImage(2)
            }
            adapter.notifyDataSetChanged()
        }
    }
    companion object {
        private val TAG = AppConfig.tag()
    }
}
