/*
 * Shows the game mode main screen: a toolbar drawn under the status bar, a switch and a tappable
 * settings bar that both toggle game mode, and buttons that open settings and tutorials. onCreate
 * sets the content view and then builds the toolbar, the buttons and the switch, in that order.
 * Any toggle goes through handleSettingClick, which flips the stored preference, starts or stops
 * activity detection and rebuilds the switch. Each onResume first dismisses earlier dialogs. While
 * game mode is on, it then asks for overlay permission or for background data access if either is
 * missing.
 */
package com.motorola.gamemode.ui

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.R
import com.motorola.gamemode.ViewIds
import com.motorola.gamemode.actvitydetection.ActivityDetectionManager
import logging.DebugLog
import dagger.android.AndroidInjection
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

class MainActivity : DaggerAppCompatActivity() {
    /**
     * Zero means the height has not been captured yet. setupToolbar stores the toolbar's layout
     * height here once, before it overrides that height.
     */
    private var toolbarOriginalHeight = 0

    /**
     * Every dialog made by showOverlayPermissionDialog is added here, so that onResume can dismiss
     * it before it checks whether to prompt again.
     */
    private val dialogList: ArrayList<AlertDialog> = ArrayList<AlertDialog>()

    @Inject
    lateinit var mGMPreferenceManager: GMPreferenceManager

    @Inject
    lateinit var mActivityDetectionManager: ActivityDetectionManager

    companion object {
        /**
         * CancelDialogListener also logs under this tag.
         */
        internal val LOG_TAG: String = DebugLog.getTag()
    }

    /**
     * Builds a two-button dialog with the given message. The positive button opens the settings
     * screen named by intentAction, and the negative button cancels through CancelDialogListener.
     * The overlay prompt and the background data prompt both use it.
     */
    private fun showOverlayPermissionDialog(alertMessageId:Int, intentAction:String) {
        if (DebugLog.isEnabled) {
            Log.d(LOG_TAG, "showOverlayPermissionDialog")
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.overlay_perm_alert_dialog_title)
        builder.setMessage(alertMessageId)
        builder.setPositiveButton(R.string.overlay_perm_alert_dialog_positive_button) { _, _ -> run {
            if (DebugLog.isEnabled) {
                Log.d(LOG_TAG, "positive button clicked-1")
            }
            // The package: URI points the settings screen at this app's own entry.
            val intent = Intent(intentAction, Uri.parse("package:$packageName"))
            // Coming back from settings resumes this activity, and onResume then checks both
            // conditions again.
            startActivityForResult(intent, 0)
        }
        }
        builder.setNegativeButton(R.string.overlay_perm_alert_dialog_negative_button, CancelDialogListener)
        val alertDialog = builder.create()
        dialogList.add(alertDialog)
        alertDialog.show()
    }

    /**
     * Updates the main text view in system to match the given status
     */
    private fun updateGameModeStatus(isOn : Boolean){
        val gameModeStatusTextView : TextView = findViewById(ViewIds.tv_status)
        val settingLayout : ConstraintLayout = findViewById(ViewIds.setting_id)
        // The label and the bar colour both follow isOn. Callers pass the switch's checked state
        // so that all three stay in step.
        if(isOn){
            gameModeStatusTextView.text = getString(R.string.game_mode_status_on)
            settingLayout.setBackgroundColor(getColor(R.color.settings_toggle_background_on))
        }
        else{
            gameModeStatusTextView.text = getString(R.string.game_mode_status_off)
            settingLayout.setBackgroundColor(getColor(R.color.settings_toggle_background_off))
        }
    }

    private fun getStatusBarHeight() :Int {
        val system = Resources.getSystem()
        // Looks up the platform's status_bar_height dimension. An identifier of 0 means it was not
        // found, and then -1 is returned, which makes setupToolbar's toolbar height and top
        // padding one pixel smaller.
        val resourceId = system.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId == 0) -1 else system.getDimensionPixelSize(resourceId)
    }

    private fun handleSettingClick() {
        // The toggle depends on the stored preference, not on the switch state, so a tap on the
        // bar and a flick of the switch have the same effect.
        if (!mGMPreferenceManager.isGameModeEnabled()) {
            val gameModeSwitch = findViewById<Switch>(ViewIds.game_mode_switch)
            // The listener is removed before isChecked changes, so that this change made by the
            // code does not call handleSettingClick again.
            gameModeSwitch.setOnCheckedChangeListener(null)
            gameModeSwitch.isChecked = false
            setGameModeEnabled()
        } else {
            setGameModeDisabled()
        }
    }

    private fun setGameModeDisabled() {
        if (DebugLog.isEnabled) {
            Log.d(LOG_TAG, "setGameModeDisabled")
        }
        // The preference is written first, because setupSwitch reads it back to set the switch.
        mGMPreferenceManager.setGameModeEnabled(false)
        mActivityDetectionManager.stopActivityDetection()
        // The listener is detached so that setupSwitch's isChecked assignment cannot re-enter
        // handleSettingClick and flip the mode back. setupSwitch then attaches it again.
        findViewById<Switch>(ViewIds.game_mode_switch).setOnCheckedChangeListener(null)
        setupSwitch()
    }

    private fun setGameModeEnabled() {
        if (DebugLog.isEnabled) {
            Log.d(LOG_TAG, "setGameModeEnabled")
        }
        mGMPreferenceManager.setGameModeEnabled(true)
        mActivityDetectionManager.startActivityDetection()
        findViewById<Switch>(ViewIds.game_mode_switch).setOnCheckedChangeListener(null)
        setupSwitch()
    }

    private fun setupSettingsButton() {
        val settingButton = findViewById<Button>(ViewIds.settings_button)
        settingButton.setOnClickListener {
            //start settings activity
            val preferenceActivityIntent = Intent(this, PreferenceSettingsActivity::class.java)
            preferenceActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(preferenceActivityIntent)
        }
        val learnMoreButton = findViewById<Button>(ViewIds.learn_more_button)
        learnMoreButton.setOnClickListener {
            startTutorialsActivity()
        }
    }

    private fun setupSwitch() {
        //setup switch
        val switch = findViewById<Switch>(ViewIds.game_mode_switch)
        // The checked state is set before any listener is attached here, so this first assignment
        // starts no toggle.
        switch.isChecked = mGMPreferenceManager.isGameModeEnabled()
        // This is the same switch view, looked up again by the same id.
        val consaintLayout = findViewById<Switch>(ViewIds.game_mode_switch)
        consaintLayout.setOnCheckedChangeListener { _, _ ->
            handleSettingClick()
        }
        val settingsBar = findViewById<ConstraintLayout>(ViewIds.setting_id)
        settingsBar.setOnClickListener {
            handleSettingClick()
        }
        val gameModeSwitch = findViewById<Switch>(ViewIds.game_mode_switch)
        // This state equals the preference that was just read, so the label and colour match the
        // stored mode.
        updateGameModeStatus(gameModeSwitch.isChecked)
    }

    private fun startTutorialsActivity() {
        if (DebugLog.isEnabled) {
            Log.d(LOG_TAG, "startTutorialsActivity")
        }
        val tutorialActivityIntent = Intent(this, TutorialsActivity::class.java)
        tutorialActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                // NO_ANIMATION suppresses the window transition when the tutorial opens.
                Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivity(tutorialActivityIntent)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow acts like the back button.
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The night mode is set before super.onCreate, so the theme follows the system setting
        // from the first inflation.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        if (DebugLog.isEnabled) {
            Log.d(LOG_TAG, "onCreate")
        }
        // The layout must be inflated before the setup calls, because each of them finds its views
        // by id.
        setContentView(R.layout.activity_main)
        setupToolbar()
        setupSettingsButton()
        setupSwitch()
    }

    override fun onResume() {
        super.onResume()
        // Closes prompts left from an earlier resume, so that a prompt shown below is not stacked
        // on an old one.
        if (dialogList.size != 0) {
            for(dialog in dialogList) {
                dialog.dismiss()
            }
        }
        val isOverlayAvailable = Settings.canDrawOverlays(this)
        val isGameModeEnabled = mGMPreferenceManager.isGameModeEnabled()
        if (DebugLog.isEnabled) {
            Log.d(LOG_TAG, "onResume;\n" +
                    "overlayPermissionAvailable = $isOverlayAvailable \" and isGameModeEnabled = $isGameModeEnabled")
        }
        // Both prompts need game mode to be on. If both conditions hold, two dialogs open, and the
        // overlay one is created first.
        if (!isOverlayAvailable && isGameModeEnabled) {
            showOverlayPermissionDialog(R.string.overlay_perm_alert_dialog_message, Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        }
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val backgroundDataStatus = connectivityManager.restrictBackgroundStatus
        // RESTRICT_BACKGROUND_STATUS_ENABLED means Data Saver is blocking this app's background
        // data.
        if(backgroundDataStatus == RESTRICT_BACKGROUND_STATUS_ENABLED && isGameModeEnabled) {
            showOverlayPermissionDialog(R.string.background_data_perm_alert_dialog_message, Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS)
        }
    }

    /**
     * Grows the toolbar to cover the status bar. With a 56px action_bar_height and a 24px status
     * bar, the height becomes 80px and the top padding becomes 24px plus action_bar_top_margin.
     */
    fun setupToolbar() {
        // lays the content out behind the status bar
        val window : Window = window
        // LAYOUT_FULLSCREEN draws content behind the status bar. LAYOUT_STABLE keeps the insets
        // the same when system bars show or hide.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Allows us to set the color of the status bar
        window.statusBarColor = resources.getColor(R.color.status_bar_color, theme)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        //set toolbar as the support action bar
        setSupportActionBar(toolbar)
        //enable back button in toolbar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // This cast needs the toolbar's parent in activity_main to be a RelativeLayout, or it
        // throws ClassCastException.
        val params = toolbar.layoutParams as RelativeLayout.LayoutParams
        //remember the original toolbar height
        if (toolbarOriginalHeight == 0) {
            toolbarOriginalHeight = params.height
        }
        findViewById<TextView>(ViewIds.title_text).apply {
            visibility = View.VISIBLE
        }
        // The title is cleared so that only the title_text view shows a title.
        supportActionBar?.title = "" //Remove toolbar text
        //Make toolbar height match the height of the status bar + default action bar size
        params.height = resources.getDimensionPixelSize(R.dimen.action_bar_height) + getStatusBarHeight()
        // The title view takes its top margin from the system inset at runtime, through
        // TopInsetListener.
        findViewById<TextView>(ViewIds.title_text).setOnApplyWindowInsetsListener(TopInsetListener)
        toolbar.layoutParams = params
        //pad the toolbar contents to accommodate the status bar
        val side_margin =  resources.getDimensionPixelSize(R.dimen.action_bar_side_margin)
        val top_margin = resources.getDimensionPixelOffset(R.dimen.action_bar_top_margin)
        // The side padding is the same on both sides. The top padding clears the status bar plus
        // an extra margin.
        toolbar.setPadding(side_margin,getStatusBarHeight()+top_margin,side_margin,0)
        toolbar.setBackgroundColor(getColor(R.color.colorPrimary))
    }
}
