/*
 * Lets the user pick a rendering scale for one game package, either 100 (original) or 70
 * (reduced), shown as a two-item RecyclerView list. The current value comes from
 * GameSpecificSettingsViewModel's scaleLiveData and is pushed into the adapter, which then holds
 * the selection while the screen is open. On pause, the adapter's scale is saved through the view
 * model and also sent to MotoExtendManager as a downscale factor. mAppsManager must be set in
 * onAttach before onCreateView builds the view model, and mAdapter is only created in
 * onViewCreated.
 */
package com.motorola.gamemode.ui.launcher

import utils.AppConfig
import data.GameModeEntity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.motorola.gamemode.R
import motorola.core_services.misc.MotoExtendManager
import adapters.ScaleAdapter
import items.ScaleOption
import apps.AppsManager

class DownScalingFragment : BaseFragment() {
    private val model: GameSettingsModel by navArgs()

    private lateinit var mContainerView: View
    private lateinit var mAdapter: ScaleAdapter
    private lateinit var mAppsManager: AppsManager
    private lateinit var mRecyclerView: RecyclerView

    private lateinit var mGameSpecificSettingsViewModel: GameSpecificSettingsViewModel

    companion object {
        private val TAG = AppConfig.logging.logTag()

        /**
         * A missing entity falls back to 100, so a game with no stored setting shows the
         * original-resolution option, while a stored 70 selects the reduced option.
         */
        private fun onScaleChanged(fragment: DownScalingFragment, scaleData: GameModeEntity?) {
            fragment.mAdapter.scale = scaleData?.scale ?: 100
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fetched here because onCreateView passes it to the view model factory, and onAttach runs
        // before onCreateView.
        mAppsManager = AppsManager.getInstance(context)
    }

    /**
     * Builds the options in display order, original first; their scale values 100 and 70 are the
     * same numbers onPause maps to factors 1.0 and 0.7.
     */
    private fun buildOptions(context: Context): List<ScaleOption> {
        val originalTitle = context.getString(R.string.downscaling_feature_original_title)
        val originalDesc = context.getString(R.string.downscaling_feature_original_desc)
        val reducedTitle = context.getString(R.string.downscaling_feature_reduced)
        val reducedDesc = context.getString(R.string.downscaling_feature_reduced_desc_70)

        val optionOriginal = ScaleOption(100, originalTitle, originalDesc)
        val optionReduced = ScaleOption(70, reducedTitle, reducedDesc)

        return listOf(optionOriginal, optionReduced)
    }

    private fun setupRecyclerView() {
        mRecyclerView = mContainerView.findViewById(R.id.recycler_view)
        val options = buildOptions(requireContext())
        // Selection starts at 100 until the first scaleLiveData value overwrites it through
        // onScaleChanged.
        mAdapter = ScaleAdapter(requireContext(), options, 100, false)

        mRecyclerView.adapter = mAdapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mContainerView = inflater.inflate(R.layout.fragment_downscaling, container, false)

        // initialize mGameSpecificSettingsViewModel
        mGameSpecificSettingsViewModel = ViewModelProvider(
            this,
            GameSpecificSettingsViewModelFactory(model.packageName, mAppsManager)
        )[GameSpecificSettingsViewModel::class.java]

        // Bound to viewLifecycleOwner, so values are only delivered once the view is started,
        // which is after onViewCreated has created the mAdapter that onScaleChanged writes to.
        mGameSpecificSettingsViewModel.scaleLiveData.observe(viewLifecycleOwner) {
            onScaleChanged(this@DownScalingFragment, it)
        }

        return mContainerView.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        // Persists the selection first, then passes the same adapter value to MotoExtendManager
        // below, so both receive one consistent choice.
        mGameSpecificSettingsViewModel.saveScale(model.packageName, mAdapter.scale)
        if (AppConfig.logging.isDebug()) {
            Log.d(TAG, "onPause: ${mAdapter.scale} PKG = ${model.packageName}")
        }
        val args = Bundle()
        // A scale of 70 maps to a 0.7 downscale factor, anything else to full resolution
        args.putFloat("downscale", if (mAdapter.scale == 70) 0.7f else 1f)
        MotoExtendManager.getInstance(context).setAppOptState("game_downscale", model.packageName, args)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val title = getString(R.string.downscaling_toolbar_title)
        setupToolbar(title)
        super.onCreate(savedInstanceState)
    }
}
