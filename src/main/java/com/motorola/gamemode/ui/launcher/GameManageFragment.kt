/*
 * Shows the game management screen as a grid of app cards. onCreateView sets the orientation flag,
 * and onViewCreated uses it for the toolbar, status bar, padding and background. Once the root
 * view has been laid out, setupRecyclerView builds the grid, sizes the cards through
 * computeColumnWidth and observes AppListViewModel.filteredApps. Card toggles from the adapter go
 * to GameAppToggleCallback, and pendingRefresh lets the observer skip some redraws after a toggle.
 */
package com.motorola.gamemode.ui.launcher

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.adapter.ManageGamesAdapter
import app.callbacks.DisplayUtils
import app.firstlaunch.GameModePrefs
import app.gamemode.AppListProvider
import app.hilt.GameAppToggleCallback
import app.hilt.GameManageHiltBase
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.ViewUtils
import com.motorola.gamemode.ui.launcher.viewmodel.AppListViewModel
import features.FeatureManager
import javax.inject.Inject

class GameManageFragment : GameManageHiltBase() {
    /**
     * viewModels() scopes this ViewModel to the fragment, so it survives configuration changes but
     * not removal of the fragment.
     */
    val appListViewModel: AppListViewModel by viewModels()
    @Inject
    lateinit var gameManageAdapter: ManageGamesAdapter
    @Inject
    lateinit var settings: AppListProvider
    @Inject
    lateinit var gameCenterState: FeatureManager
    @Inject
    lateinit var gameManageFeature: GameModePrefs

    private lateinit var recyclerView: RecyclerView
    @JvmField
    var pendingRefresh: Boolean = false
    /**
     * This flag is set in onCreateView, before onViewCreated and setupRecyclerView read it, and it
     * picks 3 or 7 columns, the bottom padding and the background.
     */
    private var isPortrait = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This lets the fragment take part in the options menu that goes with the up arrow enabled
        // below.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Multi-window mode counts as portrait whatever the device orientation is, so a
        // split-screen window gets the 3-column layout.
        isPortrait =
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT ||
            requireActivity().isInMultiWindowMode
        return inflater.inflate(R.layout.fragment_game_manage, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            val toolbar: Toolbar = view.findViewById(R.id.gc_toolbar)
            val gameManageParent: CoordinatorLayout = view.findViewById(R.id.gm_parent_cl)
            val collapsibleToolbar: CollapsingToolbarLayout = view.findViewById(R.id.gc_collapsible_tbl)
            recyclerView = view.findViewById(R.id.game_manage_rv)
            (it as AppCompatActivity).setSupportActionBar(toolbar)
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)

            run {
                // Only portrait gets a light status bar and bottom padding the height of the
                // navigation bar.
                if (isPortrait) {
                    ViewUtils.setLightStatusBar(it.window, true)
                    recyclerView.setPadding(
                        0,
                        0,
                        0,
                        DisplayUtils.getNavigationBarHeight(requireContext())
                    )
                }
                val isNightMode =
                    it.resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

                // Night mode wins over orientation, so a dark landscape screen still gets the
                // night colour, not gc_bg_land.
                gameManageParent.setBackgroundResource(when {
                    isNightMode -> R.color.honey_a2_1000
                    isPortrait -> R.drawable.gc_bg_port
                    else -> R.drawable.gc_bg_land
                })

                collapsibleToolbar.title = it.getString(
                    if (ViewUtils.isGameCenterEnabled(it.applicationContext)) R.string.category_game_management_title else R.string.edit
                )
                ViewUtils.refreshAppBar(view.findViewById(R.id.game_center_appbar))
            }
        }

        // If the view is already laid out with no layout pending, setup runs at once. Otherwise a
        // one-shot listener runs it after the next layout pass.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            setupRecyclerView(view)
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
                    // The listener removes itself first, so later layout passes don't set up the
                    // grid again and add a second decoration and observer.
                    v.removeOnLayoutChangeListener(this)
                    setupRecyclerView(view)
                }
            })
        }
    }

    // Ratio of the width available to one column to the card width
    private fun computeColumnWidth(columns: Int) : Float {
        // If the activity is detached, the width falls back to 0 and the ratio comes out negative.
        // For example, with a 1080 px window, 18 px padding, 54 px margin, 3 columns and a 300 px
        // card: (1080 − 108 − 108) / 3 / 300 = 0.96.
        val windowBounds = activity?.windowManager?.currentWindowMetrics?.bounds
        val windowWidth = windowBounds?.width() ?: 0
        return ((windowWidth - resources.getDimensionPixelSize(R.dimen.padding_6dp) * 2 * columns -
                resources.getDimensionPixelSize(R.dimen.margin_18dp) * 2).toFloat()
                / columns / resources.getDimensionPixelSize(R.dimen.game_edit_card_width))
    }

    private fun setupRecyclerView(view: View) {
        val spanCount: Int = if (isPortrait) 3 else 7
        recyclerView.adapter = gameManageAdapter
        gameManageAdapter.setScale(computeColumnWidth(spanCount))
        // PREVENT_WHEN_EMPTY holds back the restored scroll position until the adapter has items.
        gameManageAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        recyclerView.layoutManager = GridLayoutManager(context, spanCount)
        recyclerView.addItemDecoration(GridSpacingDecoration(requireContext(), R.dimen.padding_6dp))

        // Starting at -1 means the first emission always differs from listSize and is shown.
        var listSize = -1
        appListViewModel.getAllApps(requireContext().applicationContext, "")
        appListViewModel.filteredApps.observe(viewLifecycleOwner) { infoList ->
            // Skip reloading after a toggle on this screen when the list size is unchanged
            if (listSize != infoList.size || !pendingRefresh) {
                listSize = infoList.size
                gameManageAdapter.games = infoList
                // notifyDataSetChanged rebinds every visible card, because the whole list was
                // replaced.
                gameManageAdapter.notifyDataSetChanged()
            }
        }
        // GameAppToggleCallback stores the toggle and sets pendingRefresh. After a toggle, the list
        // reloads only when its size changes.
        @Suppress("UNCHECKED_CAST")
        gameManageAdapter.onSelectionChanged = GameAppToggleCallback(this) as (String, Boolean) -> Unit
    }

    companion object {
        private val TAG = DebugFlags.LogTags.getLogTag()
    }
}
