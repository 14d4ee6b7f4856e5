/*
 * Hosts the settings navigation graph under a shared toolbar, an optional header and a footer
 * disclaimer. Fragments call setupToolbar, setDisclaimer and performBackPressed, and each
 * visibility change ends in updateLayout. updateLayout sizes nav_host_fragment by orientation and
 * by whether the header or footer shows. When a view has not been laid out yet, it waits for the
 * next layout pass with a one-shot listener. onCreate must assign the lateinit views before any of
 * these calls. A launch intent can jump straight to one of a fixed set of destinations. onResume
 * may start a flexible-update check.
 */
package com.motorola.gamemode.ui

import android.app.AlertDialog
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.ConstraintInsetsListener
import app.callbacks.DisplayUtils
import app.callbacks.HiltBaseActivity
import app.callbacks.SettingsBackClickListener
import app.callbacks.SettingsFragment
import app.callbacks.UpdateStatusHandler
import androidx.navigation.findNavController
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.ViewUtils

class SettingsActivity : HiltBaseActivity() {
    companion object {
        @JvmField
        val TAG = DebugFlags.getTag()
    }

    /**
     * Dismissed and cleared in onPause so no dialog outlives the visible activity.
     */
    @JvmField
    var alertDialog: AlertDialog? = null
    /**
     * Assigned in onCreate; setupToolbar or setDisclaimer called before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backButton: ImageView
    lateinit var toolbarTitle: TextView
    lateinit var footerView: RelativeLayout

    /**
     * Goes through the onBackPressed override so fragments take part in up navigation.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Calls the superclass directly, which skips the fragment loop in onBackPressed; fragments use
     * this path so back handling does not loop into itself.
     */
    fun performBackPressed() {
        super.onBackPressed()
    }

    /**
     * Null, empty or whitespace-only text such as "  " hides the footer with GONE. Either way the
     * layout is then recomputed, because footer visibility drives the nav host's height.
     */
    fun setDisclaimer(disclaimer: String?) {
        if (disclaimer != null && !disclaimer.isBlank()) {
            footerView.findViewById<TextView>(R.id.disclaimer).text = disclaimer
            footerView.visibility = View.VISIBLE
        } else {
            footerView.visibility = View.GONE
        }
        updateLayout()
    }
    fun updateLayout() {
        val footer: View = findViewById(R.id.footer)
        val header: TextView = findViewById(R.id.header)
        val navHost: View = findViewById(R.id.nav_host_fragment)
        val params: ConstraintLayout.LayoutParams = navHost.layoutParams as ConstraintLayout.LayoutParams

        // A visible header counts the same as a visible footer for sizing.
        val disclaimerVisible = footer.visibility == View.VISIBLE || header.visibility == View.VISIBLE

        val currentFragment = findNavController(R.id.nav_host_fragment)
            .currentDestination
        // The freeform screen is matched by the destination's displayName string, so it is treated
        // like a visible disclaimer in landscape.
        val isFreeform = currentFragment?.displayName == "freeformSelectFragment"

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // If the current layout has no contentScroll, landscape sizing does nothing.
            val contentScroll: ScrollView = findViewById(R.id.contentScroll) ?: return

            // Heights are only valid once the scroll view is laid out with no layout pending;
            // otherwise sizing waits for the next layout pass.
            if (contentScroll.isLaidOut && !contentScroll.isLayoutRequested) {
                navHost.layoutParams = params.apply {
                    // For example, if contentScroll is 900 px high and neither disclaimer nor
                    // freeform applies, nav_host gets 900; otherwise it wraps its content.
                    height = if (disclaimerVisible || isFreeform) {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        contentScroll.height
                    }
                }
                return
            }



            // Captures disclaimerVisible and isFreeform as they were when updateLayout ran. It
            // also removes itself on its first call, so it resizes only once.
            contentScroll.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    params.height = if (!disclaimerVisible && !isFreeform) {
                        v.height
                    } else {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    navHost.layoutParams = params
                }
            })
        } else { // PORTRAIT
            // In portrait a visible footer or header gives WRAP_CONTENT with bottomToBottom = -1;
            // otherwise the height is 0 with bottomToBottom = 0.
            params.height = if (disclaimerVisible) {
                // -1 is ConstraintLayout's UNSET and 0 is its PARENT_ID; height 0 with a parent
                // constraint means match-constraint, filling down to the parent bottom.
                params.bottomToBottom = -1
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                params.bottomToBottom = 0
                0
            }
            navHost.layoutParams = params
            // With neither header nor footer shown, the match-constraint setup above is final.
            if (!disclaimerVisible) return
            // When the footer already has a measured height, the fit check runs now; otherwise it
            // waits for the footer's next layout.
            if (footer.isLaidOut && !footer.isLayoutRequested) {
                val footerHeight = footer.measuredHeight
                val screenHeight = windowManager.currentWindowMetrics.bounds.height()
                val appBottom = navHost.getBottom()

                // Example: window height 2400, nav host bottom 2000 and footer 500 leave 400 <
                // 500, so with top 200 the height becomes 2400 - 200 - 500 = 1700.
                if (screenHeight - appBottom < footerHeight) {
                    // Not enough space below nav_host_fragment: shrink it so the footer fits
                    params.height = screenHeight - navHost.top - footerHeight
                } else {
                    // Enough space below nav_host_fragment: clear the constraint and wrap content
                    params.bottomToBottom = -1
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                navHost.layoutParams = params
            } else {
                    // The same fit check, run once after the footer's next layout and then
                    // unregistered.
                    footer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                            val footerHeight = footer.measuredHeight
                            val screenHeight = windowManager.currentWindowMetrics.bounds.height()
                            val appBottom = navHost.getBottom()

                            if (screenHeight - appBottom < footerHeight) {
                                // Not enough space below nav_host_fragment: shrink it so the footer fits
                                params.height = screenHeight - navHost.top - footerHeight
                            } else {
                                // Enough space below nav_host_fragment: clear the constraint and wrap content
                                params.bottomToBottom = -1
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            navHost.layoutParams = params
                        }
                    })
                }
            }

    }
    fun hideHeader() {
        findViewById<TextView>(R.id.header).visibility = View.GONE
    }
    /**
     * A title of "" falls back to a non-blank subtitle. A null title is not equal to "", so it
     * sets null text. A non-empty title is selected so it can marquee.
     */
    fun setupToolbar(title: String?, subtitle: String?) {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val scaledToolbarSize = DisplayUtils.getScaledDimension(this, R.dimen.size_56dp)
        // Back button listener
        backButton.setOnClickListener(SettingsBackClickListener(this))
        // Toolbar title logic
        if (title != "") {
            toolbarTitle.text = title
            toolbarTitle.setSelected(true)
        } else if (subtitle != null && !subtitle.isBlank()) {
            toolbarTitle.text = subtitle
        }

        // The padding in pixels and the scaled 56dp toolbar size go to the insets listener applied
        // to the toolbar.
        val paddingId = R.dimen.margin_6dp
        val paddingPixelSize = resources.getDimensionPixelOffset(paddingId)
        toolbar.setOnApplyWindowInsetsListener(ConstraintInsetsListener(paddingPixelSize, scaledToolbarSize,this))
        findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
        // Toolbar visibility changes the space left for the content, so sizing is redone.
        updateLayout()
    }

    /**
     * Visits each child fragment of the nav host. SettingsFragment goes straight to the superclass
     * back press, and BlankFragment uses navigateBack. If the nav host or its fragment list is
     * missing, back does nothing.
     */
    override fun onBackPressed() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val allTheFragments = navHostFragment?.childFragmentManager?.fragments
        if (allTheFragments != null) {
            for (frag in allTheFragments) {
                if (frag is SettingsFragment) {
                    if (frag.activity is SettingsActivity) {
                        (frag.activity as SettingsActivity).performBackPressed()
                    }
                }
                else if (frag is BlankFragment) {
                    frag.navigateBack()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the lateinit views below can be found.
        setContentView(R.layout.activity_settings)

        // Initialize toolbar views and footer
        backButton = findViewById(R.id.iv_toolbar_back)
        toolbarTitle = findViewById(R.id.tv_toolbar_title)
        footerView = findViewById(R.id.footer)

        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onCreate")
        }
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        ViewUtils.setLightStatusBar(window, isPortrait)

        // On recreation, only the layout is recomputed and no launch navigation is done.
        if (savedInstanceState != null) {
            if (DebugFlags.DEBUG) Log.d(TAG, "onCreate: saved")
            updateLayout()
        } else {
            // The "settings" extra holds a destination id; -1, also used when it is absent, means
            // a normal launch.
            val launchFragmentId = (intent.getIntExtra("settings", -1))
            if(launchFragmentId!=-1) {
                // Deep-linked screens start with no header or footer.
                hideHeader()
                setDisclaimer(null)
                val fgnav = findNavController(R.id.nav_host_fragment)
                val fgargs = Bundle()

                // Tells the target destination it was opened directly, through the
                // "close_activity" flag.
                fgargs.putBoolean("close_activity", true)
                val pkgName=intent.getStringExtra("pkgName")
                // Only the listed destinations are navigated to. The two game-specific ones also
                // receive "packageName", which is null if the "pkgName" extra is absent.
                val mayntargetmatch= when (launchFragmentId){
                    R.id.swipeToolkitFragment,
                    R.id.forbidMotoActions,
                    R.id.virtualTriggerFragment,
                    R.id.toolkitAccessFragment,
                    R.id.optimizedFeatureFragment ->
                    { true
                    }
                    R.id.game_specific_settings_fragment,
                    R.id.game_specific_settings_gm_off_fragment -> {
                        fgargs.putString("packageName",pkgName)
                        true
                    }
                    R.id.lockedMode -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
                if(mayntargetmatch) {
                    // navigate throws IllegalArgumentException for an id the graph cannot reach;
                    // it is logged and the start destination stays.
                    try {
                        fgnav.navigate(launchFragmentId, fgargs)
                    }catch (e: IllegalArgumentException) { Log.e(ViewUtils.tag,"Can not navigate to destination")}
                }

            }

        }
    }

    /**
     * Hides the header and clears the footer, which also runs updateLayout, before the superclass
     * teardown.
     */
    override fun onDestroy() {
        hideHeader()
        setDisclaimer(null)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (alertDialog != null) {
            alertDialog?.dismiss()
            alertDialog = null
        }
    }


    /**
     * The config flag turns the check off entirely. Otherwise Play Core's appUpdateInfo task is
     * queried and its result goes to UpdateStatusHandler; failures have no listener and are
     * ignored.
     */
    override fun onResume() {
        super.onResume()
        val supported = resources.getBoolean(R.bool.config_flexibleUpdateSupported)
        if (!supported) {
            return
        }
        val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        val handler = UpdateStatusHandler(this, appUpdateManager)
        appUpdateInfoTask.addOnSuccessListener { handler.invoke(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (DebugFlags.DEBUG) Log.d(TAG, "onSaveInstanceState")
        // The current destination's id is saved under "fragmentId".
        val controller = findNavController(R.id.nav_host_fragment)
        val fragment = controller.currentDestination
        // Throws if currentDestination is null, because "fragmentId" needs a current destination.
        outState.putInt("fragmentId", fragment!!.id)
        super.onSaveInstanceState(outState)
    }
}
