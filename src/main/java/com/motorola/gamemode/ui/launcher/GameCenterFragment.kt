/*
 * Shows the user's games as a card grid, with a collapsing toolbar, an options menu, an empty
 * state that links to an app store, and a dialog about restricted background data. onCreateView
 * fixes the layout mode. onViewCreated styles the toolbar and background and refreshes the game
 * list manager. Once the view has been laid out, setupRecyclerView sizes the cards, attaches the
 * adapter and observes the ViewModel's game list. onResume rebuilds the menu and re-runs the
 * background data check, and onPause closes any dialog that check opened. The injected adapter is
 * released in onDestroyView.
 */
package com.motorola.gamemode.ui.launcher

import utils.AppConfig
import utils.AppUtils
import utils.OdfLogger
import utils.OdfManager
import utils.ScreenUtils
import utils.StoreRegion
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.R
import com.motorola.gamemode.instrumentation.GameStats
import adapter.GameCenterAdapter
import gamelist.GameListManager
import javax.inject.Inject

class GameCenterFragment : BaseGameCenterFragment() {
    /**
     * Scoped to the activity, so the toolbar set here is shared with whatever else in that
     * activity uses this ViewModel.
     */
    private val toolbarViewModel: ToolbarViewModel by activityViewModels()
    private val gameListViewModel: GameListViewModel by viewModels()

    @Inject
    lateinit var gameStats: GameStats
    private lateinit var recyclerView: RecyclerView

    /**
     * Holds every dialog shown by showOverlayPermissionDialog, so dismissDialogs can close them on
     * pause and before each new check.
     */
    private val dialogs = ArrayList<AlertDialog>()
    @Inject
    lateinit var gameCenterAdapter: GameCenterAdapter
    @Inject
    lateinit var gmPreferenceManager: GMPreferenceManager
    @Inject
    lateinit var odfManager: OdfManager
    @Inject
    lateinit var gameListManager: GameListManager
    @Inject
    lateinit var odfLogger: OdfLogger
    @Inject
    lateinit var momentsInstruHelper: MomentsInstruHelper

    /**
     * Set once per view in onCreateView, and read later by onViewCreated, setupRecyclerView and
     * computeCardScale, so those calls must come after it.
     */
    private var isPortrait: Boolean = true

    // The result is ignored
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.game_center_menu, menu)
        // Edit apps is shown only while game mode is enabled. onResume invalidates the menu, so
        // the item is rechecked each time the fragment comes back to the foreground.
        menu.findItem(com.motorola.gamemode.R.id.edit_apps).isVisible = gmPreferenceManager.isGameModeEnabled()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Multi-window mode counts as portrait even in landscape orientation, giving the
        // single-column layout.
        isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT || requireActivity().isInMultiWindowMode
        return inflater.inflate(R.layout.fragment_game_center, container, false)
    }

    override fun onDestroyView() {
        // The adapter is injected and outlives this view, so it is released here, before the view
        // is torn down.
        gameCenterAdapter.release()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.all_settings -> {
                SettingsLauncher.launch(requireContext())
                false
            }

            R.id.edit_apps -> {
                // Navigation uses the nav controller that hosts this fragment, and the destination
                // comes from AppStoreLinks.
                val navController = NavHostFragment.findNavController(this@GameCenterFragment)
                AppUtils.navigateTo(navController, AppStoreLinks.editAppsTarget())
                false
            }

            R.id.odf -> {
                // createIntent may return null. In that case nothing is started and no click is
                // logged.
                val intent = odfManager.createIntent()
                if (intent != null) {
                    context?.startActivity(intent)
                    odfLogger.logClick()
                }
                false
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        dismissDialogs()
    }

    override fun onResume() {
        super.onResume()
        // Forces onCreateOptionsMenu to run again so the edit apps visibility follows the current
        // game mode setting.
        activity?.invalidateOptionsMenu()
        checkBackgroundDataRestriction()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar and background setup is skipped when the fragment is not attached, but the
        // list refresh and the grid setup still run.
        val activity = activity
        if (activity != null) {
            toolbarViewModel.setToolbar(view.findViewById<Toolbar>(R.id.gc_toolbar))
            toolbarViewModel.setNavigationEnabled(false)

            recyclerView = view.findViewById(R.id.game_center_rv)
            val ccl: CoordinatorLayout = view.findViewById(R.id.gc_parent_cl)
            val ctl: CollapsingToolbarLayout = view.findViewById(R.id.gc_collapsible_tbl)
            if (isPortrait) {
                // In portrait, bottom padding equal to the status bar height is added to the list,
                // alongside the window change made by AppUtils.applyWindow.
                AppUtils.applyWindow(activity.window)
                recyclerView.setPadding(0, 0, 0, ScreenUtils.SettingsHelperImpl.getStatusBarHeight(requireContext()))
            }
            val isDarkTheme =
                (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            // A dark theme always uses the plain colour, whatever the orientation. Otherwise a
            // portrait or landscape drawable is chosen.
            ccl.setBackgroundResource(
                if (isDarkTheme) {
                R.color.honey_a2_1000
            } else if (isPortrait) {
                R.drawable.gc_bg_port
            } else {
                R.drawable.gc_bg_land
            })
            ctl.title = activity.getString(R.string.games)
            val appBarLayout: AppBarLayout = view.findViewById(R.id.game_center_appbar)
            AppUtils.applyAppBarPadding(appBarLayout)
        }
        gameListManager.refresh()

        // computeCardScale reads the window width, so setup waits until the view has been laid out
        // and has no pending layout request.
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
                    // The listener removes itself first, so setupRecyclerView runs only once even
                    // if later layout passes happen.
                    v.removeOnLayoutChangeListener(this)
                    setupRecyclerView(view)
                }
            })
        }
    }

    private fun setupRecyclerView(view: View) {
        val downloadSv = view.findViewById<NestedScrollView>(R.id.download_sv)

        recyclerView.adapter = gameCenterAdapter
        val itemDecoration =
            GridSpacingDecoration(requireContext(), R.dimen.padding_8dp)
        // Portrait uses one column with the decoration's default spacing. Landscape uses three
        // columns and sets the spacing scale to 1.0.
        val numCols: Int = if (isPortrait) 1 else {
            itemDecoration.setSpacingScale(1.0)
            3
        }
        gameCenterAdapter.setPortrait(isPortrait)
        gameCenterAdapter.setCardScale(computeCardScale(numCols))
        recyclerView.layoutManager = GridLayoutManager(context, numCols)
        recyclerView.addItemDecoration(itemDecoration)

        // The observer is tied to the view lifecycle, so it stops when the view is destroyed. An
        // empty list hides the grid and shows the download panel instead.
        gameListViewModel.getGameApps().observe(viewLifecycleOwner) { apps ->
            if (apps.isEmpty()) {
                downloadSv.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                // The click listener is set again on every empty emission. Setting it again
                // replaces the previous listener.
                view.findViewById<Button>(R.id.download_bt).setOnClickListener {
                    openStoreUrl()
                }
            } else {
                downloadSv.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                gameCenterAdapter.setGameList(apps)
                // The whole list is redrawn on each emission, because no item-level change
                // information is passed.
                gameCenterAdapter.notifyDataSetChanged()
            }
        }

        gameCenterAdapter.setOnGameClickListener { packageName ->
            launchGame(packageName)
        }

        gameCenterAdapter.setOnInfoClickListener { packageName ->
            val target = AppStoreLinks.targetFor(packageName)
            val navController = NavHostFragment.findNavController(this)
            AppUtils.navigateTo(navController, target)
            momentsInstruHelper.recordClick(packageName)
        }
    }

    private fun showOverlayPermissionDialog(message: String, actionString: String) {
        if (AppConfig.isDebug()) Log.d(logTag, "showOverlayPermissionDialog")
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setTitle(R.string.overlay_perm_alert_dialog_title)
        dialogBuilder.setMessage(message)
        dialogBuilder.setPositiveButton(
            R.string.overlay_perm_alert_dialog_positive_button
        ) { _ , _ ->
            if (AppConfig.isDebug()) Log.d(logTag, "positive button clicked-1")
            val action = Intent()
            action.action = actionString
            action.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The package URI points the settings screen at this app's own entry. The launcher's
            // result callback does nothing.
            action.data = Uri.parse("package:" + requireActivity().packageName)
            settingsLauncher.launch(action)
        }
        dialogBuilder.setNegativeButton(
            R.string.overlay_perm_alert_dialog_negative_button
        ) { dialog , _ ->
            if (AppConfig.isDebug()) Log.d(logTag, "negative button clicked")
            // The cancel button just cancels the dialog. The dialog stays in the dialogs list
            // until the next dismissDialogs call.
            dialog.cancel()
        }
        val dialog = dialogBuilder.create()
        dialogs.add(dialog)
        dialog.show()
    }

    private fun checkBackgroundDataRestriction() {
        // Dismissing first keeps repeated resumes from stacking copies of the same dialog.
        dismissDialogs()

        val gmEnabled = gmPreferenceManager.isGameModeEnabled()
        if (!gmEnabled) {
            if (AppConfig.isDebug()) Log.d(logTag, "isGameModeEnabled = $gmEnabled")
            return
        }
        val conMgr = requireContext().applicationContext.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        val restrictBgDataUsage = conMgr.restrictBackgroundStatus
        val dataIsMetered = conMgr.isActiveNetworkMetered
        if (AppConfig.isDebug()) Log.d(logTag, "background data permission $restrictBgDataUsage and data type metered $dataIsMetered")
        // The dialog appears only when game mode is on, the active network is metered, and the
        // system reports that background data is restricted for this app. An unmetered network
        // never triggers it.
        if (dataIsMetered && restrictBgDataUsage == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
            val message =
                ScreenUtils.SettingsHelperImpl.buildDialogMessage(requireContext(), getString(
                    R.string.background_data_perm_alert_dialog_message
                ), getString(R.string.moto_v3_background_data_perm_alert_dialog_message))
            showOverlayPermissionDialog(message, Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS)
        }
    }

    private fun dismissDialogs() {
        // An empty list returns early. Otherwise each dialog is dismissed, and the list is cleared
        // so dismissed dialogs are not kept.
        if (dialogs.size == 0) return
        for (dialog in dialogs) {
            dialog.dismiss()
        }
        dialogs.clear()
    }

    private fun getStoreCategoryUrl(): String {
        // StoreRegion decides which of the two store category URLs the empty-state button opens.
        return if (StoreRegion.isSpecialRegion()) {
            SPECIAL_CATEGORY_URL
        } else {
            GAME_STORE_CATEGORY_URL
        }
    }

    private fun computeCardScale(numCols: Int): Float {
        // Each column is given two 8dp dividers, and the row is given two 7dp outer margins.
        val desiredDividers = resources.getDimensionPixelSize(R.dimen.padding_8dp) * 2 * numCols
        val desiredMargins = resources.getDimensionPixelSize(R.dimen.margin_7dp) * 2
        val desiredCardWidth = if (isPortrait) {
            resources.getDimensionPixelSize(R.dimen.game_center_card_width_port)
        } else {
            resources.getDimensionPixelSize(R.dimen.game_center_card_width_land)
        }
        // The current window bounds are used rather than the screen size, so multi-window sizes
        // are respected. With no activity the width is 0 and the result is negative.
        val availableWidth =
            activity?.windowManager?.currentWindowMetrics?.bounds?.width() ?: 0
        // The result is the width per column divided by the design card width. For example, with a
        // 1080 px window, 3 columns, 8 px padding, 7 px margin and a 300 px card, the dividers
        // take 48 px and the margins 14 px, giving (1080 - 48 - 14) / 3 ≈ 339.3, and 339.3 / 300 ≈
        // 1.13.
        val scaleFactor =
            ((availableWidth - desiredDividers - desiredMargins).toFloat() /
                    numCols) / desiredCardWidth
        if (AppConfig.isDebug()) Log.d(logTag, "Scale factor is $scaleFactor")
        return scaleFactor
    }

    private fun launchGame(packageName: String) {
        if (AppConfig.isDebug()) Log.d(logTag, "launchGame: $packageName")
        try {
            // getLaunchIntentForPackage returns null for packages without a launcher activity. In
            // that case nothing is started or logged.
            val launchIntent = requireContext().packageManager
                .getLaunchIntentForPackage(packageName)
            launchIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (launchIntent != null) {
                requireContext().startActivity(launchIntent)
                // Logged only when the package has a launch intent and no exception is thrown.
                gameStats.logGameLaunch("gc_gl")
            }
        } catch (e: Exception) {
            // Every exception is swallowed here, and it is logged only in debug builds.
            if (AppConfig.isDebug()) Log.e(logTag, "launchGame: " + e.localizedMessage + " unable to launch " + packageName)
        }
    }

    private fun openStoreUrl() {
        // NEW_TASK starts the store in its own task rather than in this app's task.
        val storeIntent = Intent(Intent.ACTION_VIEW, getStoreCategoryUrl().toUri())
        storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(storeIntent)
        } catch (e: ActivityNotFoundException) {
            Log.e(logTag, "No Activity Found to handle this URL")
        } catch (e: SecurityException) {
            // A SecurityException gets one retry through openStoreUrlFallback, which builds the
            // same intent and logs instead of retrying if it fails again.
            openStoreUrlFallback()
        }
    }

    private fun openStoreUrlFallback() {
        // This is the second attempt, so any failure here ends with a log entry and no further
        // retry.
        val storeIntent = Intent(Intent.ACTION_VIEW, getStoreCategoryUrl().toUri())
        storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(storeIntent)
        } catch (e: ActivityNotFoundException) {
            Log.e(logTag, "No Activity Found to handle this URL")
        } catch (e: SecurityException) {
            Log.e(logTag, "Unable to open this URL: " + e.localizedMessage)
        }
    }

    companion object {
        /**
         * Every log call in this class uses this tag, and most of them are printed only when
         * AppConfig reports a debug build.
         */
        private val logTag = AppConfig.tag()
        private const val VIDEO_CATEGORY_URL = "leapp://ptn/specialcategory.do?apptypeid=1038&code=1038&name=影视.视频&withtags=true&tagid=-1"
        private const val ENTERTAINMENT_STORE_CATEGORY_URL = "https://play.google.com/store/apps/category/ENTERTAINMENT"

        private const val SPECIAL_CATEGORY_URL = "leapp://ptn/specialcategory.do?apptypeid=2501&code=2501&name=特色分类&withtags=true&tagid=-1"
        private const val GAME_STORE_CATEGORY_URL = "https://play.google.com/store/apps/category/GAME"
        private const val VIDEO_CONFERENCE_SEARCH_URL =
            "https://play.google.com/store/search?q=video%20conference"
        private const val APPSTORE_PKG_NAME = "com.lenovo.leos.appstore"
    }

}
