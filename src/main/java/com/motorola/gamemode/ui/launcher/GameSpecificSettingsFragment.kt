/*
 * Builds the per-game settings screen for the package passed in the navigation arguments. It hides
 * the features the device or game does not support and sends each remaining switch or list change
 * to the ViewModel. The lifecycle sets the order: onAttach creates the apps manager, onCreateView
 * builds the ViewModel from it and registers the result launchers, and onResume wires the
 * preferences and binds the stored entity into them. Several switches send the user to a tutorial
 * before applying a change, and the change is applied only when the tutorial reports back through
 * the feature result observed in onViewCreated. Turning on acoustic lighting also needs the
 * microphone permission and a screen capture grant, so it can take several round trips through the
 * launchers before the setting is saved.
 */
package com.motorola.gamemode.ui.launcher

import util.AppConfig
import util.AppUtils
import util.ScreenUtils
import data.GameModeEntity
import data.GameModeEntityProvider
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.preference.ListPreference
import androidx.preference.Preference
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.motorola.gamemode.GMPersistentService
import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.R
import com.motorola.gamemode.acousticlight.AcousticLightUtils
import com.motorola.gamemode.acousticlight.GMAudioCaptureService
import com.motorola.gamemode.features.AcousticLightingHelper
import com.motorola.gamemode.ui.CustomSwitchPreference
import feature.DarkAwareFeature
import feature.DownscaleFeature
import feature.FeatureManager
import feature.NotchFeature
import feature.PalmRejectionFeature
import feature.PerformanceFeature
import feature.RefreshRateFeature
import feature.TouchSensitivityFeature
import gamelist.GameListManager
import apps.AppsManager

class GameSpecificSettingsFragment : LauncherBaseFragment(R.xml.preference_game_specific) {
    companion object {
        private val logTag = AppConfig.logTag()
    }

    /**
     * Supplies packageName, which picks the game whose settings every listener and ViewModel call
     * reads or writes.
     */
    private val args: GameSpecificSettingsArgs by navArgs()

    /**
     * Created in onCreateView, so anything that touches it, including the listeners set in
     * initPreferences, must run after that point.
     */
    private lateinit var viewModel: GameSpecificSettingsViewModel
    private lateinit var appsManager: AppsManager
    /**
     * These three are lateinit and are not assigned here, so they must be set before onCreateView
     * runs, because initPreferences reads the feature and preference managers right away.
     */
    lateinit var mFeatureManager: FeatureManager
    lateinit var mGMPreferenceManager: GMPreferenceManager
    lateinit var mGameListManager: GameListManager

    /**
     * Both launchers are registered in onCreateView, because the Activity Result API only accepts
     * registration before the fragment is started.
     */
    private lateinit var mediaProjectionLauncher: ActivityResultLauncher<Intent>
    private lateinit var micPermissionLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // When the caller sets close_activity, a back press finishes the whole activity
            // instead of popping this screen. Passing this as the owner removes the callback along
            // with the fragment.
            val closeActivity = requireArguments().getBoolean("close_activity")

            if (closeActivity) {
                val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
                onBackPressedDispatcher.addCallback(this) {
                    requireActivity().finish()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (AppConfig.isLoggable()) Log.d(logTag, "onCreateView")
        // The factory fixes the package name and apps manager when the ViewModel is first made. A
        // ViewModel that outlives a configuration change keeps those values.
        val viewModelFactory = GameSpecificSettingsViewModelFactory(
            args.packageName,
            appsManager
        )
        viewModel = ViewModelProvider(this, viewModelFactory).get(GameSpecificSettingsViewModel::class.java)

        // Must come before initPreferences, because the acoustic lighting listener can reach
        // micPermissionLauncher or mediaProjectionLauncher through ensureAudioCapture.
        registerActivityLaunchers()
        initPreferences()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        if (AppConfig.isLoggable()) Log.d(logTag, "onResume")
        // Runs again on every resume, so setup also runs twice on first display. Repeating it is
        // harmless: removing a key that is already gone does nothing, and setting a listener
        // replaces the old one rather than adding another.
        initPreferences()

        viewModel.getEntity().observe(viewLifecycleOwner) {
            // A null entity means nothing is stored for this game yet, so the screen shows the
            // default entity for the package instead of leaving the preferences blank.
            val entity = it ?: GameModeEntityProvider.defaultEntity(args.packageName)
            bindPreferences(entity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Receives the feature id sent back by a finished tutorial. Each branch marks its tutorial
        // as shown, so the next toggle skips it, and then applies the change that the switch
        // listener held back.
        AppUtils.observeFeatureResult(this, "featureId") {
            if (it == AcousticLightingHelper.FEATURE_ID) {
                if (AppConfig.isLoggable()) Log.d(logTag, "tut complete: AL")
                mGMPreferenceManager.markAcousticTutorialShown()
                // ensureAudioCapture returns true when it has just started a permission or capture
                // request. In that case the update waits for the media projection result instead
                // of happening here.
                if (!ensureAudioCapture()) {
                    viewModel.updateAcousticLighting(args.packageName)
                }
            } else if (it == DarkAwareFeature.FEATURE_ID) {
                if (AppConfig.isLoggable()) Log.d(logTag, "tut complete: Dark Aware")
                mGMPreferenceManager.markDarkAwareTutorialShown()
                viewModel.updateDarkAware(args.packageName)
            } else if (it == PerformanceFeature.FEATURE_ID) {
                if (AppConfig.isLoggable()) Log.d(logTag, "tut complete: Performance Mode")
                mGMPreferenceManager.markPerformanceTutorialShown()
                // The tutorial exists only for turning the feature on, so completing it stores
                // mode 1 directly rather than reading the switch.
                viewModel.setHighPerformance(args.packageName, 1)
            } else if (it == TouchSensitivityFeature.FEATURE_ID) {
                if (AppConfig.isLoggable()) Log.d(logTag, "tut complete: Touch Sensitivity")
                mGMPreferenceManager.markTouchSensitivityTutorialShown()
                viewModel.updateTouchSensitivity(args.packageName)
            }
        }

        // In landscape the scaled padding goes on the left and right of the list, in portrait only
        // on the bottom. With no context, no padding is applied.
        val listPadding = context?.let { ScreenUtils.getListPadding(it) }
        val listView = listView
        val scaledListPadding = listPadding?.let { padding ->
            context?.let { it1 -> ScreenUtils.scalePadding(padding, it1) }
        }
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            scaledListPadding?.let {
                listView.setPadding(it, 0, it, 0)
            }
        } else {
            scaledListPadding?.let {
                listView.setPadding(0, 0, 0, it)
            }
        }
    }

    /**
     * Copies the stored entity into the visible preferences. A preference removed during setup
     * comes back null from findPreference and is skipped, so binding never re-shows an unsupported
     * feature.
     */
    private fun bindPreferences(e: GameModeEntity) {
        val highPerformance = findPreference<CustomSwitchPreference>(getString(R.string.key_high_performance))
        val performanceMode = findPreference<Preference>(getString(R.string.key_performance_mode))
        val touchSensitivity = findPreference<CustomSwitchPreference>(getString(R.string.key_touch_sensitivity))
        val darkAware = findPreference<CustomSwitchPreference>(getString(R.string.key_dark_aware))
        val acousticLighting = findPreference<CustomSwitchPreference>(getString(R.string.key_acoustic_lighting))
        val palmRejection = findPreference<CustomSwitchPreference>(getString(R.string.key_palm_rejection_gs))
        val palmRejectionAdvanced = findPreference<Preference>(getString(R.string.key_palm_rejection_adv_gs))
        val refreshRate = findPreference<ListPreference>(getString(R.string.key_display_refresh_rate))
        val downscale = findPreference<Preference>(getString(R.string.key_down_scale))

        if (AppConfig.isLoggable()) Log.d(logTag, "Load Screen : pkg : ${e.packageName}")

        if ((highPerformance != null) && highPerformance.isVisible) {
            // Any positive mode counts as on, so mode 2 (battery saver) also shows this switch
            // checked.
            highPerformance.isChecked = e.performanceMode > 0
        }
        if ((performanceMode != null) && performanceMode.isVisible) {
            // Maps the stored mode to a summary: 1 gives high performance, 2 gives battery saver,
            // and 0 or any other value gives standard.
            val summaryRes = when (e.performanceMode) {
                1 -> {
                    R.string.perf_feature_tutorial_high_performance_title
                }
                2 -> {
                    R.string.perf_mode_battery_saver_title
                }
                else -> {
                    R.string.perf_mode_standard_title
                }
            }
            performanceMode.setSummary(getString(summaryRes))
        }

        if ((touchSensitivity != null) && touchSensitivity.isVisible) {
            touchSensitivity.isChecked = e.touchSensitivity == 1
        }

        if ((darkAware != null) && darkAware.isVisible) {
            darkAware.isChecked = e.darkAware == 1
        }

        if ((acousticLighting != null) && acousticLighting.isVisible) {
            acousticLighting.isChecked = AcousticLightUtils.isAcousticLightOn(e.acousticLighting)
        }

        if ((palmRejection != null) && palmRejection.isVisible) {
            palmRejection.isChecked = e.palmRejection > 0
        }
        if ((palmRejectionAdvanced != null) && palmRejectionAdvanced.isVisible) {
            // 0 shows disabled and 2 shows the small area. Every other value, including 1 from the
            // simple switch, shows the large area.
            val summaryRes = when (e.palmRejection){
                2 -> {
                    R.string.corner_detection_option_small_area
                }
                0 -> {
                    R.string.corner_detection_option_disable
                }
                else -> {
                    R.string.corner_detection_option_large_area
                }
            }
            palmRejectionAdvanced.setSummary(getString(summaryRes))
        }

        if ((refreshRate != null) && refreshRate.isVisible) {
            val entries = e.refreshRate

            // Enabled state and summary are reset first because the same preference object is
            // bound again each time the entity changes. Without the reset, a game that left
            // battery saver would stay disabled.
            refreshRate.isEnabled = true
            // With a summary of %s, ListPreference shows the label of the selected entry.
            refreshRate.summary = "%s"
            // The stored rate becomes a string such as 120 to "120", matching the entry values
            // built in setupRefreshRatePreference. A rate not in that list selects no entry.
            refreshRate.value = entries.toString()
            // Performance mode battery saver is turned on
            if (e.performanceMode == 2) {
                    refreshRate.setSummary(getString(R.string.display_refresh_rate_disabled_desc))
                    refreshRate.isEnabled = false
            }
        }

        if ((downscale != null) && downscale.isVisible) {
            // A scale of 70 marks the reduced resolution
            val summary = if (e.downscale != 70) {
                getString(R.string.downscaling_feature_original_title)
            } else {
                getString(R.string.downscaling_feature_reduced)
            }
            downscale.setSummary(summary)
        }
    }

    /**
     * Removes the refresh rate list when the feature is unsupported. Otherwise it fills the list
     * from the device's refresh rates and saves the chosen rate for the game.
     */
    private fun setupRefreshRatePreference() {
        findPreference<ListPreference>(getString(R.string.key_display_refresh_rate))?.let { pref ->
            val listValues = AppUtils.getRefreshRates(requireContext())
                .map { it.toInt() }
                .map { "$it" }
            val listLabels = AppUtils.getRefreshRates(requireContext())
                .map { it.toInt() }
                .map { rate ->  AppUtils.getRefreshRateLabel(requireContext(), rate) }
            if (mFeatureManager.isSupported(RefreshRateFeature.FEATURE_ID)) {
                pref.entries = listLabels.toTypedArray()
                pref.entryValues = listValues.toTypedArray()
                // The chosen value is one of the integer strings above, so parsing it back to Int
                // succeeds. Returning true lets the list show the new selection at once.
                pref.setOnPreferenceChangeListener { _, newValue ->
                    viewModel.setRefreshRate(args.packageName, newValue.toString().toInt())
                    return@setOnPreferenceChangeListener true
                }
            } else {
                preferenceScreen.removePreferenceRecursively(getString(R.string.key_display_refresh_rate))
            }
        }
    }

    private fun setupDownscalePreference() {
        findPreference<Preference>(getString(R.string.key_down_scale))?.let { pref ->
            if (mFeatureManager.isSupported(DownscaleFeature.FEATURE_ID)) {
                // Opens the downscale screen for this game; that screen writes the scale that
                // bindPreferences later summarizes.
                pref.setOnPreferenceClickListener {
                    val action = SettingsNavigationActions.toDownscale(
                        args.packageName
                    )
                    AppUtils.navigate(findNavController(), action)
                    return@setOnPreferenceClickListener true
                }
            } else {
                preferenceScreen.removePreferenceRecursively(getString(R.string.key_down_scale))
            }
        }
    }

    private fun setupPerformancePreferences() {
        // 2.0 offers the performance mode screen, 1.0 the high performance switch
        val performanceMode = mFeatureManager.getFeatureValue(PerformanceFeature.FEATURE_ID)
        // The comparison is exact. Only 2.0 or 1.0 keep a performance control, and any other value
        // removes both at the end.
        if (performanceMode == 2.0) {
            preferenceScreen.removePreferenceRecursively(getString(R.string.key_high_performance))
           findPreference<Preference>(getString(R.string.key_performance_mode))?.let { pref ->
               pref.setOnPreferenceClickListener {
                   val action = SettingsNavigationActions.toPerformance(
                       args.packageName
                   )
                   AppUtils.navigate(findNavController(), action)
                   true
               }
           }
        } else if (performanceMode == 1.0) {
            preferenceScreen.removePreferenceRecursively(getString(R.string.key_performance_mode))
            val highPerformanceFeature =
                findPreference<CustomSwitchPreference>(getString(R.string.key_high_performance))
            highPerformanceFeature?.let { pref ->
                pref.setOnPreferenceChangeListener { changedPref, newValue ->
                    if (newValue == true && mGMPreferenceManager.shouldShowHighPerformanceTutorial()) {
                        if (AppConfig.isLoggable()) Log.d(logTag, "Show high performance Tutorial")
                        val prefSS = changedPref as CustomSwitchPreference
                        prefSS.isChecked = false
                        showTutorial(PerformanceFeature.FEATURE_ID)
                    } else {
                        val mode = if (newValue == true) 1 else 0
                        viewModel.setHighPerformance(args.packageName, mode)
                    }

                    return@setOnPreferenceChangeListener true
                }
            }
        } else {
            preferenceScreen.removePreferenceRecursively(getString(R.string.key_high_performance))
            preferenceScreen.removePreferenceRecursively(getString(R.string.key_performance_mode))
        }
    }

    private fun setupAcousticLighting() {
        findPreference<Preference>(getString(R.string.key_acoustic_lighting))?.let { pref ->
            if (!mFeatureManager.isEnabledFor(AcousticLightingHelper.FEATURE_ID, args.packageName)) {
                preferenceScreen.removePreferenceRecursively(getString(R.string.key_acoustic_lighting))
            } else {
                // Returning false keeps the switch as it was. This happens while the tutorial is
                // shown and while a permission or capture request is pending. Turning off always
                // saves at once. Turning on saves at once only when ensureAudioCapture reports
                // that nothing else is needed.
                pref.setOnPreferenceChangeListener { _, newValue ->
                    val shouldShowTutorial = newValue == true && mGMPreferenceManager.shouldShowAcousticTutorial()
                    if (shouldShowTutorial) {
                        showTutorial(AcousticLightingHelper.FEATURE_ID)
                        return@setOnPreferenceChangeListener false
                    } else if (newValue == false || !ensureAudioCapture()){
                        viewModel.updateAcousticLighting(args.packageName)
                        return@setOnPreferenceChangeListener true
                    }

                    return@setOnPreferenceChangeListener false
                }
            }
        }
    }

    private fun setupDarkAware() {
        val darkAware = findPreference<CustomSwitchPreference>(getString(R.string.key_dark_aware))
        if (!mFeatureManager.isSupported(DarkAwareFeature.FEATURE_ID)) {
            preferenceScreen.removePreferenceRecursively(getString(R.string.key_dark_aware))
        } else {
            // Same tutorial gate as the high performance switch: the first turn-on opens the
            // tutorial and does not save, and the update runs when the tutorial result comes back.
            darkAware?.setOnPreferenceChangeListener { pref, newValue ->
                if (newValue == true && mGMPreferenceManager.shouldShowDarkAwareTutorial()) {
                    if (AppConfig.isLoggable()) Log.d(logTag, "Show dark aware Tutorial")
                    val prefSS = pref as CustomSwitchPreference
                    prefSS.isChecked = false
                    showTutorial(DarkAwareFeature.FEATURE_ID)
                } else {
                    viewModel.updateDarkAware(args.packageName)
                }

                return@setOnPreferenceChangeListener true
            }
        }
    }

    private fun setupNotch() {
        val notchState =
            findPreference<CustomSwitchPreference>(getString(R.string.key_notch))
        // The checked state is read from ScreenUtils, not from the entity, and changes are written
        // back through ScreenUtils. The ViewModel and bindPreferences therefore never touch the
        // notch setting.
        notchState?.isChecked = ScreenUtils.getNotchState(requireContext(), args.packageName)
        if (notchState != null) {
            if (!mFeatureManager.isEnabledFor(NotchFeature.FEATURE_ID, args.packageName)) {
                preferenceScreen.removePreferenceRecursively(getString(R.string.key_notch))
            } else {
                notchState.setOnPreferenceChangeListener { _, newValue ->
                    if (newValue == true)
                        // If the fragment is detached when the callback fires, the context is null
                        // and no change is written, but the switch still flips because the
                        // listener returns true.
                        context?.let { ScreenUtils.enableNotch(it, args.packageName) }
                    else
                        context?.let { ScreenUtils.disableNotch(it, args.packageName) }

                    return@setOnPreferenceChangeListener true
                }
            }
        }
    }

    private fun setupPalmRejection() {
        if (!mFeatureManager.isEnabledFor(PalmRejectionFeature.FEATURE_ID, args.packageName)){
            preferenceScreen.removePreferenceRecursively(getString(R.string.key_palm_rejection_gs))
            preferenceScreen.removePreferenceRecursively(getString(R.string.key_palm_rejection_adv_gs))
        }
        else {
            // 1.0 keeps the simple on/off switch, which stores 1 or 0. 1.1 keeps the advanced
            // entry, which opens its own screen. Any other value leaves both preferences in place
            // with no listener attached.
            val palmRejectionFeatureValue = mFeatureManager.getFeatureValue(PalmRejectionFeature.FEATURE_ID)
            if (palmRejectionFeatureValue == 1.0) {
                preferenceScreen.removePreferenceRecursively(getString(R.string.key_palm_rejection_adv_gs))
                val palmRejection = findPreference<CustomSwitchPreference>(
                    getString(R.string.key_palm_rejection_gs)
                )
                palmRejection?.let { pref ->
                    pref.setOnPreferenceChangeListener { _, newValue ->
                        if (newValue == true) {
                            viewModel.setPalmRejection(args.packageName, 1)
                        } else {
                            viewModel.setPalmRejection(args.packageName, 0)
                        }
                        return@setOnPreferenceChangeListener true
                    }
                }
            } else if (palmRejectionFeatureValue == 1.1) {
                preferenceScreen.removePreferenceRecursively(getString(R.string.key_palm_rejection_gs))
                val palmRejectionAdvanced =
                    findPreference<Preference>(getString(R.string.key_palm_rejection_adv_gs))
                palmRejectionAdvanced?.setOnPreferenceClickListener {
                    val action = SettingsNavigationActions.toPalmRejectionAdvanced(
                        args.packageName
                    )
                    AppUtils.navigate(
                        findNavController(),
                        action
                    )
                    return@setOnPreferenceClickListener true
                }
            }
        }
    }

    private fun setupTouchSensitivity() {
        val touchSensitivity =
            findPreference<CustomSwitchPreference>(getString(R.string.key_touch_sensitivity))
        if (!mFeatureManager.isSupported(TouchSensitivityFeature.FEATURE_ID)) {
            preferenceScreen.removePreferenceRecursively(getString(R.string.key_touch_sensitivity))
        } else {
            // Same tutorial gate as dark aware. The update call takes only the package name, so
            // the value it stores is decided inside the ViewModel.
            touchSensitivity?.setOnPreferenceChangeListener { pref, newValue ->
                if (newValue == true && mGMPreferenceManager.shouldShowTouchSensitivityTutorial()) {
                    if (AppConfig.isLoggable()) Log.d(logTag, "Show touch sensitivity Tutorial")
                    val prefSS = pref as CustomSwitchPreference
                    prefSS.isChecked = false
                    showTutorial(TouchSensitivityFeature.FEATURE_ID)
                } else {
                    viewModel.updateTouchSensitivity(args.packageName)
                }

                return@setOnPreferenceChangeListener true
            }
        }
    }

    /**
     * The tutorial screen gets the game package and feature id, and returns that id through the
     * featureId result observed in onViewCreated.
     */
    private fun showTutorial(id: Int) {
        val action = SettingsNavigationActions.tutorialFor(
            args.packageName, id
        )
        AppUtils.navigate(findNavController(), action)
    }

    /**
     * Shown instead of the system prompt when the permission rationale should appear. Its only
     * button sends the user to this app's system settings page, where the microphone permission
     * can be granted by hand.
     */
    private fun showPermissionDialog() {
        if (AppConfig.isLoggable()) Log.d(logTag, "showPermissionDialog: ")
        val builder = AlertDialog.Builder(requireContext())

        builder.setTitle(R.string.permission_dialog_title)
        builder.setMessage(R.string.permission_dialog_msg)
        builder.setCancelable(true)

        builder.setPositiveButton(
            R.string.permission_dialog_btn
        ) { dialog, _ ->
            openAppDetailsSettings()
            dialog.cancel()
        }

        val alert = builder.create()
        // The positive button exists only once the dialog is shown, so its text style is changed
        // in the show listener.
        alert.setOnShowListener {
            val positiveButton: Button = alert.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.isAllCaps = false
        }
        alert.show()
    }

    private fun registerActivityLaunchers() {
        mediaProjectionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Only an approved capture starts the audio capture service, passing along the
            // projection data, and then saves the acoustic lighting change. A cancelled request
            // saves nothing, and the switch keeps the state it had.
            if (it.resultCode == Activity.RESULT_OK) {
                val intent = Intent(requireContext(), GMAudioCaptureService::class.java).apply {
                    action = "GMAudioCaptureService:Start"
                    putExtra("GMAudioCaptureService:Extra:ResultData", it.data!!)
                }
                GMPersistentService.startService(intent)
                viewModel.updateAcousticLighting(args.packageName)
            }
        }

        micPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                requestScreenCapture()
            } else {
                mGMPreferenceManager.setAudioCapturePending(true)
            }
        }
    }

    private fun requestScreenCapture() {
        mGMPreferenceManager.setAudioCapturePending(false)
        val mpm = requireContext().applicationContext
            .getSystemService(MediaProjectionManager::class.java)
        // The system capture prompt is answered in the mediaProjectionLauncher callback registered
        // above.
        mediaProjectionLauncher.launch(mpm.createScreenCaptureIntent())
    }

    private fun hasRecordAudioPermission() : Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }
    private fun openAppDetailsSettings() {
        // The package URI points at this app's own details page. NEW_TASK and CLEAR_TOP are added
        // to the flags already on the intent.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            data = Uri.parse("package:${requireContext().packageName}")
        }
        startActivity(intent)
    }

    /**
     * Returns true when it had to start something first, and the caller must then wait. It returns
     * false only when the capture service instance exists and the microphone permission is
     * granted. Without the permission it shows the rationale dialog or the system prompt; with the
     * permission but no service it asks for screen capture.
     */
    private fun ensureAudioCapture() : Boolean{
        if (GMPersistentService.getInstance() == null || !hasRecordAudioPermission()) {
            if (!hasRecordAudioPermission()) {
                if (mGMPreferenceManager.shouldShowPermissionRationale()) {
                    showPermissionDialog()
                } else {
                    micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                }
            } else {
                requestScreenCapture()
            }

            return true
        }

        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The title uses the game's display name for this package, looked up through the game list
        // manager.
        setTitle(
            getString(
                R.string.game_app_name_settings_action_bar_title, mGameListManager.getGameName(
                    args.packageName)!!))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created here because onAttach runs before onCreateView, where the ViewModel factory
        // needs it.
        appsManager = AppsManager.create(context)
    }

    /**
     * Each step either removes a preference whose feature is unsupported or attaches its listener.
     * Because of this, bindPreferences only ever sees preferences that are meant to stay on
     * screen.
     */
    private fun initPreferences() {
        setupPerformancePreferences()
        setupTouchSensitivity()
        setupDarkAware()
        setupAcousticLighting()
        setupPalmRejection()
        setupRefreshRatePreference()
        setupNotch()
        setupDownscalePreference()
    }
}
