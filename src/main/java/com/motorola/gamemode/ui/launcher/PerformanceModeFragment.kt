/*
 * Lets the user choose a performance mode for one target package, with the choice persisted when
 * the screen pauses. onAttach creates the AppsManager that onCreateView needs to build the view
 * model factory for the target package. The view model's game-mode LiveData sets the adapter's
 * selected value, or 0 when no entry is stored. onPause writes the adapter's current selection
 * back through the view model.
 */
package com.motorola.gamemode.ui.launcher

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
import manager.AppsManager
import settingsadapters.PerformanceModeAdapter
import utils.AppConfig
import utils.AppListProvider

class PerformanceModeFragment : BasePreferenceFragment() {

    private lateinit var mContainerView: View
    private lateinit var mRecyclerView: RecyclerView
    private var currentValue = 0
    private lateinit var mAdapter: PerformanceModeAdapter
    private val perfViewModel by navArgs<PerformanceModeViewModel>()
    private lateinit var mGameSpecificSettingsViewModel: GameSpecificSettingsViewModel
    private lateinit var mAppsManager: AppsManager

    private fun setupRecyclerView() {
        mRecyclerView = mContainerView.findViewById(R.id.recycler_view)
        val apps = AppListProvider.loadApps(requireContext())
        mAdapter = PerformanceModeAdapter(requireContext(), apps, 0, false)
        mRecyclerView.adapter = mAdapter

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mContainerView =  inflater.inflate(R.layout.fragment_with_recycler_view_only, container, false)
        // mAppsManager is already set here because onAttach runs before onCreateView.
        val factory = GameSpecificSettingsViewModelFactory(perfViewModel.targetPackage(), mAppsManager)
        mGameSpecificSettingsViewModel = ViewModelProvider(this, factory)[GameSpecificSettingsViewModel::class.java]
        // mAdapter is created later, in onViewCreated. This works because LiveData only delivers
        // to an observer once its owner is started, which comes after onViewCreated.
        mGameSpecificSettingsViewModel.gameModeLiveData().observe(viewLifecycleOwner){
            Log.d(TAG, "onCreateView; observer onchange entity=$it")
            if (it != null) {
                mAdapter.setSelectedValue(it.performanceMode())
            } else {
                mAdapter.setSelectedValue(0)
            }
            currentValue = mAdapter.selectedValue()
        }

        return mContainerView.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        // The adapter's selection, not currentValue, is saved, so any user change made since the
        // last emission is kept.
        mGameSpecificSettingsViewModel.saveSelection(perfViewModel.targetPackage(),mAdapter.selectedValue())
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val title = getString(R.string.pref_title_perf_mode)
        // The title is set before super.onCreate runs.
        setupTitle(title)
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mAppsManager = AppsManager.create(context)

    }

    companion object {
        private val TAG = AppConfig.tag()
    }
}
