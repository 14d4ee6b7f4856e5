/*
 * Hosts the game center screen. On creation it may hand off to a consent dialog activity, runs a
 * one-time moments database migration, and picks one of three navigation graphs: uninstall flow,
 * tablet or phone. It then wires the toolbar, the drawer and the bottom navigation. Tab and drawer
 * choices switch between an explore container and the nav host by toggling their visibility and
 * posting a title string to StateViewModel.titleData. The ViewModel's busy flag records that setup
 * already ran, so a recreated activity restores the visible pane from titleData instead of
 * re-reading the tab. Update checks, the update dialog and a disclaimer sheet are tied to the
 * resume/pause and start/stop lifecycle pairs.
 */
package com.motorola.gamemode.ui.launcher

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.UserHandle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.edit
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.ActivityResult
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.DebugFlags.DEBUG
import com.motorola.gamemode.common.OdfLogger
import com.motorola.gamemode.common.ViewUtils
import com.motorola.gamemode.ui.CTADialogActivity
import com.motorola.gamemode.ui.launcher.view.HubDrawerNavigationView
import dagger.hilt.android.AndroidEntryPoint
import app.hilt.GameCenterHiltBase
import javax.inject.Inject
import overlay.coroutines.OverlayClickListener
import overlay.coroutines.BlockGestureHelper
import app.binding.HubActivityBinding
import app.callbacks.DisplayUtils
import app.gamemode.system.FeedbackIntentProvider
import app.moments.DrawerLockHandler
import app.moments.MomentsInstruHelper
import app.moments.TitleUpdateHandler
import app.moments.ToolbarStateHandler
import app.moments.InstallStatusHandler
import app.moments.SuccessCallback
import app.moments.UpdateCheckHandler
import app.moments.UpdateDialogClickListener
import app.moments.UpdateStateListener
import app.callbacks.QuickLaunchClickListener
import app.moments3.MomentsDatabaseManager
import app.firstlaunch.GameModePrefs
import gamemode.scheduler.GameStatsJobScheduler
import app.stats.H5GameStats
import app.stats.StatsAttribute
import app.reflect.UserHandleAccess
import util.MKVersionHelper
import gamemode.launcher.flow.StateViewModel

@AndroidEntryPoint
class GameCenterActivity : GameCenterHiltBase() {

    /**
     * Inflated in onCreate before the consent check, so onDestroy can still use it when onCreate
     * returns early.
     */
    lateinit var binding: HubActivityBinding
    @JvmField
    var disclaimerDialog: BottomSheetDialog? = null
    lateinit var mAppBarConfiguration: AppBarConfiguration
    lateinit var updateListener: UpdateStateListener

    @Inject
    lateinit var momentsDBManager: MomentsDatabaseManager

    @Inject
    lateinit var mInstrumentationHelper: GameStatsJobScheduler
    @Inject
    lateinit var mGMPreferenceManager: GameModePrefs
    @Inject
    lateinit var mODFLogger: OdfLogger
    @Inject
    lateinit var mODFManager: FeedbackIntentProvider

    @Inject
    lateinit var mMomentsInstruHelper: MomentsInstruHelper
    @Inject
    lateinit var mH5GameStats: H5GameStats
    /**
     * Kept so that onPause can dismiss the dialog and drop the reference.
     */
    private var updateDialog: AlertDialog? = null
    /**
     * Set to false when onCreate starts an update check. Every pause sets it to true, so from the
     * first pause onward each resume queries the install status again.
     */
    private var updateCheckPending = false
    @JvmField
    var uninstallMomentsLaunched = false
    /**
     * Mirrors the drawer state. setupDrawer seeds it and drawerListener keeps it current.
     */
    var drawerOpen = false

    /**
     * In uninstall mode, up acts like back, which finishes the task. Otherwise the up button
     * toggles the drawer at the start destination and pops through NavigationUI deeper in the
     * stack. It returns true unless NavigationUI reports that nothing was navigated.
     */
    @SuppressLint("RestrictedApi")
    override fun onSupportNavigateUp(): Boolean {
        var navigated = true
        val backStack = navController.currentBackStack.value
        if (isUninstallFragmentShown) {
            onBackPressed()
        } else {
            // Graph and start destination only: the drawer takes the up action
            if (backStack.size == 2) {
                if (drawerOpen) {
                    closeDrawer()
                } else {
                    binding.drawerLayout.open()
                }
            } else {
                navigated = NavigationUI.navigateUp(navController, binding.drawerLayout)
            }
        }
        return navigated
    }

    /**
     * drawerOpen is not changed here. It flips only when drawerListener.onDrawerClosed fires after
     * the close completes.
     */
    fun closeDrawer() {
        if (DEBUG) Log.d(TAG, "closeDrawer: ")
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * Evaluated once on first access. isMotoH5SupportedLazy delegates to this same Lazy, so both
     * read the single cached result.
     */
    @JvmField
    val isH5SupportedLazy = lazy {
        MomentsLauncherUtils.isNotEnterpriseEdition(applicationContext)
    }
    private val isMotoH5SupportedLazy by isH5SupportedLazy

    fun getGMPreferenceManager(): GameModePrefs {
        return mGMPreferenceManager
    }

    val viewModel: StateViewModel by viewModels()

    /**
     * Looks up the NavHostFragment by id, so it must first be read after setContentView. If the
     * fragment is missing, the non-null cast throws.
     */
    private val navControllerLazy by lazy {
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHost.navController
    }

    val navController: NavController
        get() = navControllerLazy

    /**
     * On a first setup (busy false), an unsupported device is forced to the My Games tab, and the
     * pane follows the selected tab. With busy true, the pane is restored from titleData:
     * "MyGamesFragment" shows My Games, and any other value, including null, shows Explore. The
     * item listener is attached last, so on the first call from onCreate the selection made above
     * does not reach it.
     */
    fun setupBottomNavigation() {
        if (!viewModel.busy) {
            if (!isMotoH5SupportedLazy) {
                binding.bottomNavView.selectedItemId = R.id.MyGamesFragment
            }
            when (binding.bottomNavView.selectedItemId) {
                R.id.ExploreGamesFragment -> {
                    showExploreFragment()
                }
                R.id.MyGamesFragment -> {
                    showMyGamesFragment()
                }
            }
        } else {
            when (viewModel.titleData.value) {
                "MyGamesFragment" -> {
                    showMyGamesFragment()
                }
                else -> {
                    showExploreFragment()
                }
            }
        }
        binding.bottomNavView.setOnItemSelectedListener(QuickLaunchClickListener(this))
    }

    @JvmField
    var drawBehindStatusBar = true
    /**
     * Explore and My Games only set the bottom bar's selected item, which goes through that bar's
     * item-selected listener. Feedback starts an activity and logs the click only when an intent
     * resolves; a null result does nothing. Every branch then closes the drawer.
     */
    val drawerCallback = object : HubDrawerNavigationView.OnItemSelectedListener {
        override fun onItemSelected(itemId: Int) {
            when(itemId) {
                R.id.item_explore -> {
                    if (DEBUG) Log.d(TAG, "onItemClick: explore")
                    binding.bottomNavView.selectedItemId = R.id.ExploreGamesFragment
                }
                R.id.item_my_games -> {
                    if (DEBUG) Log.d(TAG, "onItemClick: my games")
                    binding.bottomNavView.selectedItemId = R.id.MyGamesFragment
                }
                R.id.item_settings -> {
                    if (DEBUG) Log.d(TAG, "onItemClick: settings")
                    MomentsLauncherUtils.openInternalSettings(this@GameCenterActivity)
                }
                R.id.item_feedback -> {
                    if (DEBUG) Log.d(TAG, "onItemClick: feedback")
                    if (DEBUG) Log.d(TAG, "launchODF: ")
                    mODFManager.resolveFeedbackIntent()?.let {
                        startActivity(it)
                        mODFLogger.logClick()
                    }
                }
            }
            closeDrawer()
        }
    }
    /**
     * Keeps drawerOpen and the custom drawer view's visibility in step with the real drawer.
     */
    val drawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        }
        override fun onDrawerStateChanged(newState: Int) {
        }
        override fun onDrawerOpened(drawerView: View) {
            if (DEBUG) Log.d(TAG, "onDrawerOpened: ")
            drawerOpen = true
            binding.hubNavDrawerView.setVisible(true)
        }
        override fun onDrawerClosed(drawerView: View) {
            if (DEBUG) Log.d(TAG, "onDrawerClosed: ")
            drawerOpen = false
            binding.hubNavDrawerView.setVisible(false)
        }
    }

    /**
     * drawerOpen is read from the drawer itself because the listener reports only later changes.
     * The drawer width is the hub_drawer_width dimension scaled by the ratio from MKVersionHelper.
     */
    fun setupDrawer() {
        drawerOpen = binding.drawerLayout.isDrawerOpen(binding.navigationDrawerView)
        binding.hubNavDrawerView.setVisible(drawerOpen)
        binding.drawerLayout.addDrawerListener(drawerListener)
        binding.hubNavDrawerView.listeners.add(drawerCallback)
        var lp = binding.navigationDrawerView.layoutParams as DrawerLayout.LayoutParams
        val ratio = MKVersionHelper.getRatio(this, 412.0f)
        lp.width = (resources.getDimension(R.dimen.hub_drawer_width) * ratio).toInt()
        binding.navigationDrawerView.layoutParams = lp
        // After recreation (busy true) the drawer highlight and forced tab are left as they are.
        // Otherwise the drawer item matching the selected tab is checked.
        if (viewModel.busy) return
        if (!isMotoH5SupportedLazy) {
            binding.bottomNavView.selectedItemId = R.id.MyGamesFragment
        }
        when (binding.bottomNavView.selectedItemId) {
            R.id.ExploreGamesFragment -> {
                binding.hubNavDrawerView.checkItem(R.id.item_explore)
            }
            R.id.MyGamesFragment -> {
                binding.hubNavDrawerView.checkItem(R.id.item_my_games)
            }
        }
    }

    /**
     * True only in uninstall mode while the current destination is game_uninstall_fragment. It is
     * false when there is no current destination.
     */
    val isUninstallFragmentShown: Boolean
        get() {
            var shown = false
            if (uninstallMomentsLaunched) {
                navController.currentDestination?.run {
                    if (id == R.id.game_uninstall_fragment) shown = true
                }
            }
            return shown
        }

    /**
     * On the uninstall screen, back finishes the whole task and opens internal settings. An open
     * drawer is closed before any other back handling.
     */
    override fun onBackPressed() {
        if (isUninstallFragmentShown) {
            finishAndRemoveTask()
            MomentsLauncherUtils.openInternalSettings(this@GameCenterActivity)
        } else if (drawerOpen) {
            closeDrawer()
        } else {
            super.onBackPressed()
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DEBUG) { Log.d(TAG, "onCreate: ") }
        binding = HubActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The consent gate applies only when DisplayUtils.isPrc is true. It triggers while
        // "cta_dialog_agreed" is not stored as true.
        val shouldShowCTADialog = if (DisplayUtils.isPrc) {
            val isAgreementAccepted = getGMPreferenceManager().sharedPreferences.getBoolean("cta_dialog_agreed", false)
            !isAgreementAccepted
        } else {
            false
        }
        if (DEBUG) Log.d(TAG, "shouldShowCTADialog: $shouldShowCTADialog")
        if (shouldShowCTADialog) {
            if (DEBUG) Log.d(TAG, "onCreate: launching CTA dialog")
            // Finishes this task and starts CTADialogActivity, returning before migration, graph
            // selection and view wiring.
            val intent = Intent(this@GameCenterActivity, CTADialogActivity::class.java)
            finishAndRemoveTask()
            startActivity(intent)
            return
        }
        // The "game_center_clicked" extra, defaulting to false, records one stats update.
        if (intent.getBooleanExtra("game_center_clicked", false)) {
            mH5GameStats.update(StatsAttribute.GAME_CENTER_CLICKED, Triple(1, 0, 1))
        }
        // The migrated flag is written only after migrate() returns. If migrate throws, the flag
        // stays false and the next launch tries again.
        val momentsPreferences = momentsDBManager.preferences
        val isDatabaseMigrated = momentsPreferences.sharedPreferences.getBoolean("moments_database_migrated", false)
        if (DEBUG) Log.d(GameModePrefs.TAG, "isDatabaseMigrated: $isDatabaseMigrated")
        if (!isDatabaseMigrated) {
            momentsDBManager.migrate()
            momentsPreferences.sharedPreferences.edit().putBoolean("moments_database_migrated", true).apply()
        }
        // A saved bundle wins: recreation uses the stored flag, with false if the key is absent.
        // Only a fresh start (null bundle) reads the intent action.
        uninstallMomentsLaunched = savedInstanceState?.getBoolean("uninstall_moments_launched", false) ?: (intent.action == "action_uninstall_moments")
        // The uninstall graph takes precedence. Otherwise a tablet gets the game-manage graph, and
        // only the phone path records "game_center_launched".
        if (uninstallMomentsLaunched) {
            navController.setGraph(R.navigation.launcher_uninstall_nav_graph)
            mMomentsInstruHelper.trackUninstallGamePageLaunch()
        } else {
            if (ViewUtils.isTablet(applicationContext)) {
                navController.setGraph(R.navigation.launcher_game_manage_nav_graph)
            } else {
                navController.setGraph(R.navigation.launcher_nav_graph)
                if (DEBUG) { Log.d(GameModePrefs.TAG, "setGameCenterLaunched") }
                getGMPreferenceManager().sharedPreferences.edit {
                    putBoolean("game_center_launched", true)
                }
            }
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewModel.messageData.observe(this, TitleUpdateHandler(this)::invoke)
        viewModel.settingsData.observe(this, DrawerLockHandler(this)::invoke)
        viewModel.lowLatencyData.observe(this, ToolbarStateHandler(this)::invoke)
        // drawBehindStatusBar is true in portrait or in multi-window mode, and it decides the status bar
        // style.
        drawBehindStatusBar = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT || isInMultiWindowMode
        ViewUtils.setLightStatusBar(getWindow(), drawBehindStatusBar)
        // The stats job is scheduled only when block-edge is disabled.
        if (!getGMPreferenceManager().isBlockEdgeEnabled()) {
            mInstrumentationHelper.scheduleJob()
        }
        // Checks run only if the config resource enables flexible updates and "check_updates" is
        // still true. onActivityResult sets it to false after a cancelled update, so later
        // launches skip the check. A failed lookup is only logged.
        if (resources.getBoolean(R.bool.config_flexibleUpdateSupported)) {
            val checkUpdates = getGMPreferenceManager().sharedPreferences.getBoolean("check_updates", true)
            if (checkUpdates) {
                updateCheckPending = false
                Log.i(TAG, "checking for updates: ")
                val updateManager = AppUpdateManagerFactory.create(applicationContext)
                val appUpdateInfo = updateManager.appUpdateInfo
                appUpdateInfo.addOnSuccessListener(SuccessCallback(UpdateCheckHandler(this, updateManager, appUpdateInfo)))
                appUpdateInfo.addOnFailureListener { exception -> Log.w(TAG, exception) }
            }
        }
        // Skipped while the uninstall fragment is current. busy is set afterwards, so a recreated
        // activity takes the restore branches in setupDrawer and setupBottomNavigation.
        if (!isUninstallFragmentShown) {
            setupDrawer()
            setupBottomNavigation()
            viewModel.busy = true
        }
        // Uninstall mode always shows the nav host pane rather than the explore container.
        if (uninstallMomentsLaunched) {
            if (DEBUG) Log.d(TAG, "onCreate: UninstallMoments launched")
            showMyGamesFragment()
        }
    }

    /**
     * The two panes are exclusive. postValue delivers asynchronously, and the stored string is
     * what setupBottomNavigation matches after recreation.
     */
    fun showExploreFragment() {
        if (DEBUG) Log.d(TAG, "showExploreFragment: ")
        binding.exploreFragmentContainer.visibility = View.VISIBLE
        binding.navHostFragment.visibility = View.GONE
        viewModel.titleData.postValue("ExploreGamesFragment")
    }

    fun showMyGamesFragment() {
        if (DEBUG) Log.d(TAG, "showMyGamesFragment: ")
        binding.exploreFragmentContainer.visibility = View.GONE
        binding.navHostFragment.visibility = View.VISIBLE
        viewModel.titleData.postValue("MyGamesFragment")
    }

    /**
     * Removes the listener and callback that setupDrawer added. The uninstall flag is cleared
     * after super, once onSaveInstanceState has already stored it.
     */
    override fun onDestroy() {
        binding.hubNavDrawerView.listeners.remove(drawerCallback)
        binding.drawerLayout.removeDrawerListener(drawerListener)
        super.onDestroy()
        uninstallMomentsLaunched = false
    }

    /**
     * Builds a non-cancellable dialog whose only button hands updateManager to
     * UpdateDialogClickListener. The reference is stored so onPause can dismiss it.
     */
    fun showUpdateDialog(updateManager: AppUpdateManager) {
        val alertDialogBuilder = AlertDialog.Builder(this, R.style.DefaultAlertDialogTheme)
        alertDialogBuilder.setMessage(R.string.flexible_update_desc)
        alertDialogBuilder.setPositiveButton(R.string.update_button, UpdateDialogClickListener(updateManager))
        updateDialog = alertDialogBuilder.create()
        updateDialog?.window?.setGravity(80)
        updateDialog?.window?.setFlags(8, 8)
        updateDialog?.setCancelable(false)
        updateDialog?.show()
    }

    /**
     * Request code 100 is treated as the update flow. A cancel turns off future update checks, and
     * other result codes are ignored. Every other request code is forwarded to BlockGestureHelper.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i(TAG, "onActivityResult: resultCode = $resultCode")
        when (requestCode) {
            100 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        Log.i(TAG, "onActivityResult: app update started")
                    }
                    Activity.RESULT_CANCELED -> {
                        Log.i(TAG, "onActivityResult:  user denied, app update cancelled")
                        getGMPreferenceManager().sharedPreferences.edit().putBoolean("check_updates", false).apply()
                    }
                    ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                        Log.i(TAG, "onActivityResult: update failed")
                    }
                }
            }
            else -> {
                BlockGestureHelper.onActivityResult(requestCode, resultCode, data)
            }
        }
    }


    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.action.isNullOrEmpty()) return
        if (DEBUG) { Log.d(TAG, "onNewIntent extra: " + intent.action) }
        if (intent.action == "action_game_center") {
            if (navController.graph.id != R.id.launcher_nav_graph) {
                navController.setGraph(R.navigation.launcher_nav_graph)
            }
            viewModel.busy = false
            setupDrawer()
            setupBottomNavigation()
            viewModel.busy = true
            return
        }
        // Once true, the uninstall flag stays true for this instance. The graph is swapped, and
        // the page launch tracked, only when the uninstall graph is not already set.
        uninstallMomentsLaunched = uninstallMomentsLaunched || intent.action == "action_uninstall_moments"
        val currentGraph = navController.graph
        if (uninstallMomentsLaunched && currentGraph.id != R.id.launcher_uninstall_nav_graph) {
            navController.setGraph(R.navigation.launcher_uninstall_nav_graph)
            mMomentsInstruHelper.trackUninstallGamePageLaunch()
        }
        if (uninstallMomentsLaunched) {
            if (DEBUG) Log.d(TAG, "onCreate: UninstallMoments launched")
            showMyGamesFragment()
        }
    }

    /**
     * The update dialog does not survive a pause. Setting the pending flag makes the next onResume
     * re-query the update info.
     */
    override fun onPause() {
        super.onPause()
        if (updateDialog != null) {
            updateDialog?.dismiss()
            updateDialog = null
        }
        updateCheckPending = true
    }

    /**
     * When the identifier of the app's user handle is not 0, a toast is shown and this activity's
     * component is disabled along with the other game center components. The activity itself keeps
     * running.
     */
    override fun onResume() {
        super.onResume()
        if (UserHandleAccess.getIdentifier(UserHandle.getUserHandleForUid(applicationInfo.uid)) != 0) {
            Toast.makeText(this@GameCenterActivity, R.string.game_disable_wp_msg, Toast.LENGTH_SHORT).show()
            ViewUtils.setComponentsEnabled(applicationContext, listOf(ComponentName(applicationContext, GameCenterActivity::class.java)), false)
            MomentsLauncherUtils.ComponentStateHelper.updateGameCenterComponents(applicationContext, false)
        }

        // The query runs only after at least one pause. InstallStatusHandler receives the result.
        if (updateCheckPending) {
            val updateManager = AppUpdateManagerFactory.create(applicationContext)
            updateManager.appUpdateInfo.addOnSuccessListener(InstallStatusHandler(this, updateManager)::invoke)
        }
    }

    /**
     * Read back in onCreate so a recreated activity restores uninstall mode.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("uninstall_moments_launched", uninstallMomentsLaunched)
    }

    /**
     * The disclaimer is shown on every start while isNotEnterpriseEdition is true and
     * "moto_h5_disclaimer" stays true, which is its default. The sheet is not cancellable, so it
     * closes only through the okay button's OverlayClickListener or through onStop.
     */
    override fun onStart() {
        super.onStart()
        val preferenceManager = getGMPreferenceManager()
        if (DEBUG) Log.d(GameModePrefs.TAG, "showDisclaimer: ")
        val showDisclaimer = MomentsLauncherUtils.isNotEnterpriseEdition(preferenceManager.context) &&
            preferenceManager.sharedPreferences.getBoolean("moto_h5_disclaimer", true)
        if (!showDisclaimer) return
        if (DEBUG) Log.d(TAG, "showDisclaimer: ")
        val view = layoutInflater.inflate(R.layout.disclaimer_bottom_sheet, null)
        view?.findViewById<AppCompatTextView>(R.id.description_tv)?.movementMethod = ScrollingMovementMethod()
        disclaimerDialog = BottomSheetDialog(this).apply {
            setContentView(view)
            setCancelable(false)
        }
        view.findViewById<MaterialButton>(R.id.okay_bt).setOnClickListener(OverlayClickListener(1, this))
        disclaimerDialog?.show()
    }

    /**
     * Dismisses the disclaimer only if it is showing. The reference is kept, and onStart replaces
     * it with a new dialog.
     */
    override fun onStop() {
        super.onStop()
        disclaimerDialog?.run {
            if (disclaimerDialog!!.isShowing) {
                if (DEBUG) Log.d(TAG, "Dismiss disclaimer Dialog: ")
                disclaimerDialog?.dismiss()
            }
        }
    }

    companion object {
        @JvmField
        val TAG: String = DebugFlags.LogTags.getLogTag()
    }
}
