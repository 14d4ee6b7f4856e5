/*
 * Shows the user's games in a grid, launches them, and on resume may show a background-data prompt
 * and an add-app-icon prompt. onCreateView inflates the binding and records the layout mode.
 * onViewCreated loads the game list and calls setupList once the view is laid out. setupList sizes
 * the grid from the window width and subscribes to AppListProvider LiveData, which drives the
 * list, the app and game counts, and the scan status text. The binding exists only between
 * onCreateView and onDestroyView, and this fragment is registered as a menu provider only while
 * the shared titleData equals "MyGamesFragment".
 */
package com.motorola.gamemode.ui.launcher.fragment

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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.callbacks.EnableGameModeClickListener
import app.callbacks.AppIconUtils
import app.callbacks.DisableGameModeClickListener
import app.hilt.AppScanStatusHandler
import app.hilt.BackgroundDataClickListener
import app.hilt.LaunchGameCallback
import app.hilt.LauncherAppsCountHandler
import app.hilt.MyGamesListUpdater
import app.hilt.HiltMyGamesFragmentBase
import app.callbacks.DialogSizeListener
import app.callbacks.FlagCheckListener
import com.google.android.material.checkbox.MaterialCheckBox
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.SystemUtils
import com.motorola.gamemode.common.ViewUtils
import com.motorola.gamemode.ui.launcher.viewmodel.MyGamesViewModel
import app.adapter.GameCenterAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.binding.GameCenterBaseBinding
import app.gamemode.system.BuildFlags
import app.gamemode.AppListProvider
import javax.inject.Inject
import app.firstlaunch.GameModePrefs
import dorvaza.GameStats
import com.motorola.gamemode.ui.launcher.GridSpacingDecoration
import app.moments.MomentsInstruHelper
import gamemode.launcher.flow.MyGamesListLambda
import gamemode.launcher.flow.MyGamesListHandler
import gamemode.launcher.flow.StateViewModel
import java.util.ArrayList

@AndroidEntryPoint
class MyGamesFragment : HiltMyGamesFragmentBase(), MenuProvider {
    /**
     * Scoped to the activity, so the flags that updateToolbar sets here are shared with anything
     * else using the same activity's StateViewModel; myGamesViewModel belongs to this fragment
     * alone.
     */
    private val stateViewModel: StateViewModel by activityViewModels()
    private val myGamesViewModel: MyGamesViewModel by viewModels()

    /**
     * Holds the background-data dialogs shown by onResume. dismissDialogs closes and clears them
     * at the start of each onResume and in onPause, so repeated resumes never stack copies.
     */
    private val dialogs: ArrayList<AlertDialog> = ArrayList<AlertDialog>()
    /**
     * Also true in multi-window mode whatever the orientation (set in onCreateView). setupList
     * reads it to choose one column or three.
     */
    var isPortrait = true

    /**
     * Counts shown by updateScanResult. Of the two, only gamesCount is assigned in this class, by
     * the game-count observer in setupList.
     */
    @JvmField var gamesCount: Int = 0
    @JvmField var appsCount: Int = 0

    @Inject
    lateinit var mMyGamesAdapter: GameCenterAdapter

    @Inject
    lateinit var mGameListManager: AppListProvider

    @Inject
    lateinit var mGMPreferenceManager: GameModePrefs

    @Inject
    lateinit var mGameStats: GameStats

    @Inject
    lateinit var momentsHelper: MomentsInstruHelper

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started. Its result callback ignores the result.
     */
    @JvmField val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { _ -> }

    /**
     * Non-null only while the view exists. The !! uses elsewhere rely on that, while
     * hideScanStatus uses safe calls and does nothing once the view is gone.
     */
    @JvmField var binding: GameCenterBaseBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on first creation, not on recreation after a configuration change. When the
        // icon dialog is due, the skip flag starts false, and the dialog's checkbox shows that
        // value.
        if (savedInstanceState == null) {
            if (AppIconUtils.shouldShowDialog(requireContext().applicationContext)) {
                AppIconUtils.skipAddAppIcon = false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_games, container, false)
        // Multi-window counts as portrait, so a split-screen window gets the single-column layout.
        isPortrait = resources.configuration.orientation ==
                Configuration.ORIENTATION_PORTRAIT
                || requireActivity().isInMultiWindowMode
        return binding!!.root
    }

    override fun onDestroyView() {
        // Detaching the adapter lets RecyclerView unregister from it. The injected adapter
        // outlives the view, and without this step it would keep a reference to the destroyed
        // list.
        binding!!.gameList.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Both kinds of dialog are closed while paused. The shared AppIconUtils.dialog is also set
        // to null so the next onResume builds a new one instead of holding the old one.
        dismissDialogs()
        if (DebugFlags.DEBUG) Log.d(AppIconUtils.TAG, "hide: ")
        AppIconUtils.dialog?.dismiss()
        AppIconUtils.dialog = null
    }

    override fun onResume() {
        super.onResume()
        dismissDialogs()
        // The preference is checked first, and ViewUtils is asked only if the preference says
        // false; either being true counts as enabled.
        var isMotoGestureOn = mGMPreferenceManager.isGameModeEnabled()

        if (!isMotoGestureOn) {
            isMotoGestureOn = ViewUtils.isGameModeEnabled(requireContext())
        }

        if (DebugFlags.DEBUG) Log.d(TAG, "isGameModeEnabled = $isMotoGestureOn")

        if (isMotoGestureOn) {
            val cm = requireContext().applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val status = cm.restrictBackgroundStatus
            val isMetered = cm.isActiveNetworkMetered

            if (DebugFlags.DEBUG) Log.d(TAG, "background data permission $status and data type metered $isMetered")

            // The prompt appears only on a metered active network while Data Saver restricts this
            // app's background data. For example, on unmetered Wi-Fi nothing is shown even with
            // Data Saver on.
            if (isMetered && status == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
                if (DebugFlags.DEBUG) Log.d(TAG, "showOverlayPermissionDialog")

                val context = requireContext()
                var message =  getString(R.string.background_data_perm_alert_dialog_message)
                val msgMoto =  getString(R.string.moto_v3_background_data_perm_alert_dialog_message)
                message = SystemUtils.SystemHelper.selectVariantForMotoVersion(context, message, msgMoto)

            val builder = AlertDialog.Builder(requireContext())
                builder.setTitle(R.string.overlay_perm_alert_dialog_title)
                builder.setMessage(message)

                builder.setPositiveButton(R.string.overlay_perm_alert_dialog_positive_button, BackgroundDataClickListener(this))
                // Android dismisses an AlertDialog button's dialog itself, so the negative button
                // needs no action.
                builder.setNegativeButton(R.string.overlay_perm_alert_dialog_negative_button) { _, _ -> }
                // The dialog is added to dialogs before it is shown, so dismissDialogs can always
                // reach it.
                builder.create().apply {
                    dialogs.add(this)
                    show()
                }
            }
        }

        if (AppIconUtils.shouldShowDialog(requireContext().applicationContext)) {
            val context: Context = requireContext()
            if (DebugFlags.DEBUG) Log.d(AppIconUtils.TAG, "show: ")
            // It is inflated with no parent, so the XML root's layout size does not apply. The
            // width and height picked below are passed to DialogSizeListener, which is set as the
            // show listener.
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_add_app_icon, null)
            if (view != null) {
                val appIcon = view.findViewById<AppCompatImageView>(R.id.app_icon)
                if (appIcon != null) {
                    appIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            if (BuildFlags.isPrc) R.drawable.ic_launcher_game_prc else R.mipmap.ic_launcher_game
                        )
                    )
                    val checkBox = view.findViewById<MaterialCheckBox>(R.id.checkbox)
                    // Unlike isPortrait, this check ignores multi-window mode and looks only at
                    // the configuration orientation.
                    val portrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                    val dialogWidth = context.resources.getDimensionPixelSize(
                        if (portrait) R.dimen.icon_dlg_width_portrait else R.dimen.icon_dlg_width_landscape
                    )
                    val dialogHeight = context.resources.getDimensionPixelSize(
                        if (portrait) R.dimen.icon_dlg_height_portrait else R.dimen.icon_dlg_height_landscape
                    )
                    checkBox.isChecked = AppIconUtils.skipAddAppIcon
                    checkBox.setOnCheckedChangeListener(FlagCheckListener())
                    val iconBuilder = AlertDialog.Builder(context, R.style.DefaultAlertDialogTheme)
                    iconBuilder.setView(view)
                    // Not cancelable, so it can be closed only with one of its two buttons (or by
                    // onPause).
                    iconBuilder.setCancelable(false)
                    iconBuilder.setPositiveButton(R.string.app_icon_dialog_add, EnableGameModeClickListener(context))
                    iconBuilder.setNegativeButton(R.string.app_icon_dialog_cancel, DisableGameModeClickListener(context))
                    val iconDialog = iconBuilder.create()
                    // Kept in the shared AppIconUtils holder so that onPause can dismiss it.
                    AppIconUtils.dialog = iconDialog
                    iconDialog?.setOnShowListener(DialogSizeListener(dialogWidth, dialogHeight))
                    AppIconUtils.dialog?.show()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // updateToolbar needs an attached activity.
        if (isAdded) {
            updateToolbar()
        }

        mGameListManager.initGameList()
        // setupList runs at once if the view already has a valid layout; otherwise it runs after
        // the first layout pass. The listener removes itself first, so setupList runs only once
        // per view.
        if (view.isLaidOut && !view.isLayoutRequested) {
            setupList()
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    setupList()
                }
            })
        }

        // Each titleData change first removes this provider, so it is never added twice. It is
        // re-added only when the value equals "MyGamesFragment". Being tied to viewLifecycleOwner,
        // it also goes away with the view.
        stateViewModel.titleData.observe(viewLifecycleOwner) {
            val activity = requireActivity()
            activity.removeMenuProvider(this@MyGamesFragment)
            if (it == "MyGamesFragment") {
                activity.addMenuProvider(this@MyGamesFragment, viewLifecycleOwner)
                updateToolbar()
            }
        }

    }

    /**
     * Navigation's navigate throws IllegalArgumentException when the action cannot be found from
     * the current destination. That is only logged here, and the item is still reported as
     * handled.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.edit_apps -> {
                val navController = findNavController()
                val args = Bundle()
                try {
                    navController.navigate(R.id.action_launch_game_management_fragment, args)
                } catch (exception: IllegalArgumentException) {
                    Log.e(ViewUtils.TAG, "Can not navigate to destination")
                }
                true
            }
            else -> false
        }
    }

    /**
     * The edit item is visible only when game mode is enabled, using the same two-step check as
     * onResume.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onCreateMenu: ")
        }

        menuInflater.inflate(R.menu.game_center_menu, menu)
        val editGamesItem = menu.findItem(R.id.edit_apps)
        var isGameModeEnabled = mGMPreferenceManager.isGameModeEnabled()
        if (!isGameModeEnabled) {
            isGameModeEnabled = ViewUtils.isGameModeEnabled(requireContext())
        }
        editGamesItem.isVisible = isGameModeEnabled
    }

    /**
     * Any failure while launching is swallowed, and is logged only in debug builds.
     */
    fun launchGame(packageName: String) {
        if (DebugFlags.DEBUG) Log.d(TAG, "launchGame: $packageName")
        try {
            val launchIntent = requireContext().packageManager.getLaunchIntentForPackage(packageName)
            // The game starts in its own task. The launch event is logged only when the package
            // has a launch intent.
            launchIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (launchIntent != null) {
                requireContext().startActivity(launchIntent)
                mGameStats.incrementCount(GC_GAME_LAUNCH)
            }
        } catch (e: Exception) {
            if (DebugFlags.DEBUG) {
                Log.e(TAG, "launchGame: " + e.localizedMessage + " unable to launch " + packageName)
            }
        }
    }

    /**
     * Chooses columns and a card scale from the window width. Suppose padding_8dp is 20 px,
     * margin_7dp is 18 px, the card is 900 px and the window is 1080 px wide in portrait. Then
     * itemPadding is 40, listMargin is 36, and the scale is (1080−40−36)/1/900 ≈ 1.12. In
     * landscape with a 2400 px window and a 700 px card: (2400−120−36)/3/700 ≈ 1.07.
     */
    private fun setupList() {
        val downloadSv = binding!!.downloadLayout.scrollView
        binding!!.gameList.adapter = mMyGamesAdapter
        val itemDecoration = GridSpacingDecoration(requireContext(), R.dimen.padding_8dp)
        val spanCount: Int
        if (isPortrait) {
            spanCount = 1
        } else {
            itemDecoration.spacingRatio = 1.0
            spanCount = 3
        }
        mMyGamesAdapter.portrait = isPortrait
        val itemPadding = resources.getDimensionPixelSize(R.dimen.padding_8dp) * 2 * spanCount
        val listMargin = resources.getDimensionPixelSize(R.dimen.margin_7dp) * 2
        val cardWidth = resources.getDimensionPixelSize(
            if (isPortrait) R.dimen.game_center_card_width_port else R.dimen.game_center_card_width_land
        )
        val windowWidth = activity?.windowManager?.currentWindowMetrics?.bounds?.width() ?: 0
        // Scale cards so that one row of the grid fills the available window width
        val scaleFactor = (windowWidth - itemPadding - listMargin).toFloat() / spanCount / cardWidth
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "Scale factor is $scaleFactor")
        }
        mMyGamesAdapter.scale = scaleFactor
        binding!!.gameList.layoutManager = GridLayoutManager(context, spanCount)
        binding!!.gameList.addItemDecoration(itemDecoration)

        // This value is read once and decides whether the three extra observers below are set up.
        // The list observer reads the preference again on every emission.
        val showProgress = BuildFlags.isAppScanSupported &&
                mGMPreferenceManager.getSharedPreferences().getBoolean("load_progress_bar", true)

        // distinctUntilChanged skips emissions of an equal list. Each new list goes through
        // MyGamesListHandler, and the result is copied into a fresh ArrayList for
        // MyGamesListUpdater.
        AppListProvider.getGameApps(myGamesViewModel.gameListManager).distinctUntilChanged()
            .switchMap(MyGamesListHandler(myGamesViewModel))
            .observe(viewLifecycleOwner) { games ->
                // No games: the empty view with its store link; else the games, with the scan's
                // progress row at the end while the scan status is still to be shown.
                MyGamesListUpdater(downloadSv, this, BuildFlags.isAppScanSupported &&
                        mGMPreferenceManager.getSharedPreferences().getBoolean("load_progress_bar", true))
                    .invoke(ArrayList(games))
            }

        if (showProgress) {
            val applicationContext = requireContext().applicationContext
            // Counts every app for the scan status, passing the value to LauncherAppsCountHandler.
            AppListProvider.getAllApps(myGamesViewModel.gameListManager).distinctUntilChanged()
                .switchMap(MyGamesListLambda(myGamesViewModel, applicationContext))
                .observe(viewLifecycleOwner) { appCount -> LauncherAppsCountHandler(this).invoke(appCount) }
            // Only the list's size is used. Each change stores it and refreshes the status text.
            AppListProvider.getGameApps(myGamesViewModel.gameListManager).map { (it as List<*>).size }
                .observe(viewLifecycleOwner) { gameCount ->
                    gamesCount = gameCount
                    updateScanResult()
                }
            // The app scan's state: once it is done, the progress row and the status text end.
            mGameListManager.getGameListUpdater().mGameListStore.impl.refreshStateFlow.asLiveData()
                .observe(viewLifecycleOwner) { scanning -> AppScanStatusHandler(this).invoke(scanning) }
        }

        // A card click goes through LaunchGameCallback, and the play button calls launchGame
        // directly. The cast is unchecked.
        mMyGamesAdapter.onClickListener = LaunchGameCallback(this) as (String) -> Unit
        mMyGamesAdapter.onPlayClickListener = { packageName -> launchGame(packageName) }
    }

    /**
     * The text is rewritten only while it is visible, so once hideScanStatus has set it GONE,
     * later count changes leave it alone. For example, 3 games and 40 apps each pass through their
     * plural resource with the count as the argument, and the two results fill
     * app_scan_status_text.
     */
    fun updateScanResult() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "updateScanResult: games? $gamesCount apps? $appsCount")
        }
        if (binding!!.statusText.visibility == View.VISIBLE) {
            val apps = context?.resources?.getQuantityString(R.plurals.apps, appsCount, appsCount)
            val games = context?.resources?.getQuantityString(R.plurals.games, gamesCount, gamesCount)
            binding!!.statusText.text = context?.getString(R.string.app_scan_status_text, games, apps)
        }
    }

    /** Hides the scan status text, a while after the finished scan's counts were shown. */
    fun hideScanStatus() {
        binding?.statusText?.visibility = View.GONE
    }

    private fun updateToolbar() {
        // Returns quietly when not attached. Otherwise it installs the toolbar as the action bar,
        // updates the shared StateViewModel (setFlag false, settingsData true, then signalDone),
        // and sets the title.
        val context = activity ?: return
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding!!.appBar.toolbar)
        stateViewModel.let {
            it.setFlag(false)
            it.settingsData.value = true
            it.signalDone()
        }
        ViewUtils.canDrag { binding!!.appBar.getChildAt(0) }
        (requireActivity() as AppCompatActivity).supportActionBar?.title =
            context.getString(R.string.nav_title_my_games)
    }

    /**
     * Dismisses every tracked dialog and clears the list, so the same dialog is never dismissed
     * twice from here.
     */
    private fun dismissDialogs() {
        if (dialogs.size != 0) {
            for (dialog in dialogs) {
                dialog.dismiss()
            }
            dialogs.clear()
        }
    }

    companion object {
        @JvmField
        val TAG: String = DebugFlags.LogTags.getLogTag()
        /**
         * The key that launchGame counts in GameStats after each successful start.
         */
        private const val GC_GAME_LAUNCH = "gc_gl"
    }
}
