/*
 * Edits one package's virtual trigger settings through an enable switch, a hide switch and a row
 * that opens a customize screen. onCreate reads the package and app name from the arguments,
 * onCreateView inflates mContainerView, and onActivityCreated binds views and listeners, so that
 * order must hold because mContainerView is lateinit. onResume launches a sync for the package,
 * while onPause and navigateBack write the switch states back into the package's stored controls.
 * updateOrCustomizeControls either saves those controls or hands the edited value, unsaved, to
 * VBCustomizeActivity.
 */
package com.motorola.gamemode.ui

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.ControlsSyncCoroutine
import app.callbacks.VirtualTriggerCheckedListener
import app.callbacks.VirtualTriggerClickListener
import app.callbacks.VirtualTriggerControlSettingBaseFragment
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.virtualtrigger.VirtualTriggerUtils
import com.motorola.gamemode.virtualtrigger.VirtualTriggerUtils.Property
import app.gamemode.AppListProvider
import app.gamemode.GameListUpdater
import kotlinx.coroutines.launch
import android.content.Intent

class VirtualTriggerControlSettingFragment : VirtualTriggerControlSettingBaseFragment() {
    companion object {
        private val DEBUG: Boolean = DebugFlags.DEBUG
        @JvmField
        val TAG: String = DebugFlags.LogTags.getLogTag()
    }

    lateinit var mContainerView: ConstraintLayout
    @JvmField
    var enableSwitch: SwitchCompat? = null
    @JvmField
    var hideSwitch: SwitchCompat? = null
    var hideTv: TextView? = null
    var customizeTv: TextView? = null
    var customizeSummaryTv: TextView? = null
    /**
     * Must be assigned before onPause, navigateBack or a customize request runs, because reading a
     * lateinit property earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mGameListManager: AppListProvider
    var appName: String? = ""
    var packageName: String? = ""
    val handler = Handler()
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Title
        val title = getString(R.string.pref_title_lr_trigger)
        applyToolbar(title, appName, false)
        applyToolbar("", appName, false)

        enableSwitch = mContainerView.findViewById(R.id.vb_enable_switch)
        hideSwitch = mContainerView.findViewById(R.id.vb_hide_switch)
        hideTv = mContainerView.findViewById(R.id.vb_hide_tv)
        customizeTv = mContainerView.findViewById(R.id.vb_customize_tv)
        customizeSummaryTv = mContainerView.findViewById(R.id.vb_customize_summary_tv)


        val contentView = mContainerView.findViewById<LinearLayout>(R.id.customize_setting)
        contentView?.setOnClickListener(VirtualTriggerClickListener(0, this))

        enableSwitch?.setOnCheckedChangeListener(VirtualTriggerCheckedListener(0, this))
        // Line breaks in the disclaimer are replaced with spaces so the footer shows it as one run
        // of text.
        applyFooterText(getString(R.string.disclaimer_virtual_trigger).replace("\n", " "))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments is null, the ?. makes both fields null, and every later packageName?.let
        // block is skipped; if only a key is missing, the previous value is kept.
        appName = arguments?.getString("app_name", appName)
        packageName = arguments?.getString("package_name", packageName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mContainerView = inflater.inflate(
            R.layout.fragment_virtual_control,
            container, false
        ) as ConstraintLayout
        return mContainerView.rootView
    }

    override fun onPause() {
        // Every pause saves rather than customizes, so switch changes persist when the screen is
        // left.
        updateOrCustomizeControls(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        if (DEBUG) {
            Log.d(TAG, "setControls: $packageName")
        }

        packageName?.let {
            GameListUpdater.sScope.launch { ControlsSyncCoroutine(this@VirtualTriggerControlSettingFragment, it).sync() }
        }
    }

    override fun navigateBack() {
        updateOrCustomizeControls(false)
        super.navigateBack()
    }

    /**
     * Runs in a coroutine that loads the package details and merges the current switch states into
     * its vbControls. It then either opens the customize screen with the result or saves it. The
     * switches are read inside the coroutine after launch, not at call time.
     */
    fun updateOrCustomizeControls(isCustomize: Boolean) {
        packageName?.let { packageName ->
            GameListUpdater.sScope.launch {
                val app = mGameListManager.getPackageDetails(packageName)
                // Either value is null when its switch was never found; null never equals a
                // Boolean and fails the == true test, so a missing switch writes 1 (flag not set)
                // for its property.
                val setVisibility = hideSwitch?.isChecked
                val setEnable = enableSwitch?.isChecked

                run {
                    var packageSettings = app.vbControls
                    // A state of 0 means the flag is set
                    val orgEnable = VirtualTriggerUtils.getValue(packageSettings, Property.ENABLED) == 0
                    val orgVisible = VirtualTriggerUtils.getValue(packageSettings, Property.VISIBLE) == 0

                    // Example: a stored ENABLED value of 1 gives orgEnable false; with the switch
                    // checked, setEnable is true and withValue writes 0. When the two already
                    // match, packageSettings keeps the value as read.
                    if (orgEnable != setEnable) {
                        packageSettings = VirtualTriggerUtils.withValue(
                            packageSettings,
                            Property.ENABLED,
                            if (setEnable != true) 1 else 0
                        )
                    }

                    if (orgVisible != setVisibility) {
                        packageSettings = VirtualTriggerUtils.withValue(
                            packageSettings,
                            Property.VISIBLE,
                            if (setVisibility != true) 1 else 0
                        )
                    }

                    // Nothing is saved on this path; the edited value travels only in the intent
                    // extras.
                    if (isCustomize) {
                        if (DEBUG) {
                            Log.d(
                                TAG,
                                "customize: " + this@VirtualTriggerControlSettingFragment.packageName
                            )
                        }

                        // startActivity is posted through the handler so that it runs on the
                        // handler's looper thread rather than on the thread the coroutine scope
                        // uses.
                        handler.post {
                            startActivity(
                                Intent(requireContext(), VBCustomizeActivity::class.java)
                                    .putExtra("package", packageName)
                                    .putExtra("controls", packageSettings)
                            )
                        }
                    } else {
                        if (DEBUG) {
                            Log.d(
                                TAG,
                                "update: " + this@VirtualTriggerControlSettingFragment.packageName
                            )
                        }
                        // Only this branch persists the change, by writing the merged value back
                        // and saving the whole details object.
                        app.vbControls = packageSettings
                        mGameListManager.saveAppDetails(app)
                    }
                }
            }
        }
    }

    /**
     * Dims the dependent views to 30% alpha and disables them; enableSwitch is not touched here,
     * so it stays usable for turning the others back on.
     */
    fun setControlsEnabled(isEnabled: Boolean) {
        hideTv?.alpha = if (isEnabled) 1f else 0.3f
        customizeTv?.alpha = if (isEnabled) 1f else 0.3f
        customizeSummaryTv?.alpha = if (isEnabled) 1f else 0.3f

        hideTv?.isEnabled = isEnabled
        customizeTv?.isEnabled = isEnabled
        customizeSummaryTv?.isEnabled = isEnabled
        hideSwitch?.isEnabled = isEnabled
    }
}
