/*
 * Shows installed games in a grid so the user can pick one to uninstall, or an empty-state view
 * when there are none. The view is inflated in onCreateView, and the toolbar and status bar are
 * set in onViewCreated. The list is built only once the root view has a measured width, because
 * the item width depends on it. The view model's games LiveData fills the adapter. onResume asks
 * the view model to refresh, so returning from an uninstall can update the list. A click navigates
 * to the uninstall screen for that package.
 */
package com.motorola.gamemode.ui.launcher

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.motorola.gamemode.R
import com.motorola.gamemode.ui.launcher.viewmodel.GameUninstallViewmodel
import databinding.GameUninstallBinding
import launcheradapters.GameUninstallAdapter
import navigation.FragmentNavigation
import utils.AppConfig
import utils.AppUtils
import utils.ScreenUtils

class GameUninstallFragment : BaseLauncherFragment() {
    private var _binding: GameUninstallBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private val toolbarViewModel by activityViewModels<ToolbarViewModel>()
    private val gameUninstallViewModel: GameUninstallViewmodel by viewModels()
    private var isPortrait = true
    lateinit var mGameUninstallAdapter: GameUninstallAdapter
    lateinit var mMomentsInstruHelper: MomentsInstruHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_game_uninstall, container, false)
        // Multi-window mode counts as portrait, so a split-screen landscape window still gets the
        // narrow 3-column grid and the bottom padding.
        isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT ||
                requireActivity().isInMultiWindowMode
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is cleared and detached before _binding is nulled, because the detach step
        // still reads binding.
        mGameUninstallAdapter.clear()
        binding.uninstallRecyclerView.adapter = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        gameUninstallViewModel.refresh(requireContext().applicationContext)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { act ->
            toolbarViewModel.setSubtitle(null)
            toolbarViewModel.setTitle(act.getString(R.string.uninstall_game))
            toolbarViewModel.setShowBack(true)

            val isNightMode =
                act.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

            if (isNightMode) {
                // isPortrait is passed through so the status bar styling can differ between the
                // portrait and landscape layouts.
                AppUtils.setNightStatusBar(act.window, isPortrait)
            } else {
                AppUtils.setLightStatusBar(act.window, isPortrait)
            }
        }
        // The grid item width depends on the measured width of the view.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            setupList(view)
        } else {
            view.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // The listener removes itself first, so setupList runs once; each further run
                    // would add another item decoration and another games observer.
                    v.removeOnLayoutChangeListener(this)
                    setupList(view)
                }
            })
        }
    }

    /**
     * Returns a scale factor relative to the card width, not a pixel width. Each column has 6dp
     * padding on both sides, and the grid has an 18dp margin on both sides. Example with
     * padding_6dp = 18 px, margin_18dp = 54 px, card width = 240 px, width = 1080 and span = 3:
     * minPadding = 108, extraPadding = 108, so (1080 − 216) / 3 / 240 = 1.2.
     */
    private fun gridItemWidth(width: Int, span: Int): Float {
        val minPadding = resources.getDimensionPixelSize(R.dimen.padding_6dp) * 2 * span
        val extraPadding = resources.getDimensionPixelSize(R.dimen.margin_18dp) * 2
        return (width - minPadding - extraPadding).toFloat() / span /
                resources.getDimensionPixelSize(R.dimen.game_edit_card_width)
    }

    private fun setupList(view: View) {
        binding.uninstallRecyclerView.adapter = mGameUninstallAdapter
        // Portrait uses 3 columns and reserves bottom padding; landscape uses 7 columns with no
        // extra padding.
        val span = if (isPortrait) {
            binding.uninstallRecyclerView
                .setPadding(
                    0, 0, 0,
                    ScreenUtils.bottomPadding(requireContext())
                )
            3
        } else {
            7
        }
        mGameUninstallAdapter.setItemWidth(gridItemWidth(view.width, span))
        binding.uninstallRecyclerView.layoutManager = GridLayoutManager(context,span )
        val decoration = GridSpacingDecoration(requireContext(), R.dimen.padding_6dp)
        binding.uninstallRecyclerView.addItemDecoration(decoration)

        gameUninstallViewModel.loadGames(requireContext())

        gameUninstallViewModel.games().observe(viewLifecycleOwner) { gameSet ->
            if (gameSet.isEmpty()) {
                binding.zeroScreen.visibility = View.VISIBLE
                binding.uninstallRecyclerView.visibility = View.GONE
            } else {
                binding.zeroScreen.visibility = View.GONE
                binding.uninstallRecyclerView.visibility = View.VISIBLE
                // The observed value is a set, so it is copied into a fresh list before it goes to
                // submitList.
                val list = mutableListOf<String>()
                list.addAll(gameSet)
                mGameUninstallAdapter.submitList(list)
            }
        }
        mGameUninstallAdapter.setOnAppClickListener { packageName, appName ->
            AppUtils.navigate(
                FragmentNavigation.findNavController(this@GameUninstallFragment),
                NavActions.uninstallAction(packageName, appName, 1),
            )
            // The tap is tracked after navigation is requested, using the same package name.
            mMomentsInstruHelper.track(packageName)
        }
    }

    companion object {
        private val TAG: String = AppConfig.tag()
    }
}
