/*
 * Builds a toolkit settings panel inside a container the caller supplies, and switches it between
 * a main list and several sub-screens. initiateSettings must run first. It snapshots preferences,
 * inflates and checks the layout, sizes the panel for rotation and side, fills the list and
 * registers for blur changes. A click on a list row reaches the titleCallback set in
 * populateSettingsList, which matches the clicked title against resource strings and swaps title,
 * description, animation and RecyclerView adapter in place. closeSettingsView removes the views
 * through removeAllViews and compares current preferences with the snapshots to tell the
 * LaunchController whether anything changed.
 */
package com.motorola.gamemode.overlay

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RadioGroupBinding
import app.binding.SettingsOverlayBinding
import app.binding.SwipeToolkitBinding
import app.gamemode.system.BuildFlags
import app.cli.FeatureManager as CliFeatureManager
import clifeature.CliFeature
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.materialswitch.MaterialSwitch
import androidx.viewbinding.ViewBindings
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.OdfLogger
import com.motorola.gamemode.common.SystemUtils
import com.motorola.gamemode.common.ViewUtils
import com.motorola.gamemode.common.getCornerDetectionOptions
import com.motorola.gamemode.common.isRedKeySupported
import com.motorola.gamemode.ui.ForbiddenActionsSettingsFragment
import com.motorola.gamemode.ui.PreferenceSettingsFragment
import app.callbacks.DisplayUtils
import features.FeatureManager
import features.PalmRejectionHelper
import features.DisplayRefreshRateHelper as RefreshRateFeature
import java.util.Collections
import motorola.wrap.android.view.WindowManager_wrap
import app.gamemode.panel.OverlaySettingsAdapter
import app.gamemode.panel.OverlaySettingsAdapter2
import app.gamemode.panel.ToolkitSettingsAdapter
import overlay.coroutines.AnimationStarter
import overlay.coroutines.BlurUtils
import overlay.coroutines.BlockGestureHelper
import overlay.coroutines.ContactsZenModeClickListener
import overlay.coroutines.RefreshRateSelectedHandler
import overlay.coroutines.DynamicPreferenceItem
import overlay.coroutines.MomentsClickListener
import overlay.coroutines.NoInternetClickListener
import overlay.coroutines.NoneCallsZenModeClickListener
import overlay.coroutines.OverlayHelper
import overlay.coroutines.RefreshRateBundleHandler
import overlay.coroutines.SettingsBackClickListener
import overlay.coroutines.SettingsListItem
import overlay.coroutines.StarredZenModeClickListener
import overlay.coroutines.ToolkitSettingHandler
import overlay.coroutines.ToolkitStatusHandler
import overlay.coroutines.VisibilityListener
import app.migration.DynamicPreferenceInflater
import app.firstlaunch.GameModePrefs
import dorvaza.GameStats
import app.firstlaunch.ToolkitSetting
import gamemode.ui.list.RadioButtonAdapter
import app.refreshrate.DisplayRateItem

/**
 * Receives blur changes through onVisibilityChanged only while registered with OverlayManager,
 * which happens at the end of initiateSettings and is undone by removeAllViews. The lateinit
 * preference manager, adapters, feature managers and logger are not assigned in this class, so the
 * caller must set them before initiateSettings or closeSettingsView runs.
 */
class ToolkitSettingsOverlay(@JvmField val context: Context) : VisibilityListener, BlockGestureHelper {

    /**
     * Tag for every log line in this class; setupScreen also logs with it when DEBUG is off.
     */
    @JvmField
    val logTag: String = DebugFlags.LogTags.getLogTag()

    lateinit var overlayHelper: OverlayHelper

    /**
     * Assigned from the window service in initiateSettings and only tested for null before the
     * views are built.
     */
    var windowManager: WindowManager? = null

    /**
     * True only between a completed build in initiateSettings and removeAllViews. It guards the
     * removeView calls, so a second initiateSettings detaches the earlier root before building
     * again.
     */
    var settingsOverlayAdded = false

    /**
     * Display rotation read at build time. Both populateSettingsList and setupScreen treat 0 and 2
     * as one case and every other value as the other.
     */
    @JvmField
    var rotation = 0

    /**
     * Passed to ViewUtils.getContainerLayoutParams and copied to the list adapter's
     * overlayEnabled.
     */
    var showOnLeft = true

    /**
     * True only when SystemHelper.getNavigationMode returns 0; it feeds the container layout
     * params.
     */
    var isScaleDefault = true

    /**
     * When false, populateSettingsList shows the back arrow on the main list as well as on
     * sub-screens.
     */
    var hideBackButton = false

    /**
     * OverlayManager instance that holds this listener; it is nulled on removal, so a second
     * removeAllViews does not unregister again.
     */
    var configurator: OverlayManager? = null

    /**
     * Main list adapter. removeAllViews reads it too, so it must be initialised even if the panel
     * was never built.
     */
    lateinit var mSettingsOverlayAdapter: OverlaySettingsAdapter2

    /**
     * Host layout passed to initiateSettings; null before the first build and after
     * removeAllViews.
     */
    var settingsContainer: LinearLayoutCompat? = null

    /**
     * Key passed to isPackageFeatureSupported when deciding the palm rejection and fullscreen
     * rows; it may be null.
     */
    var featureKey: String? = null

    /**
     * Replaced each time a radio-list sub-screen opens (optimized features, corner detection,
     * refresh rate), so it always refers to the last one shown.
     */
    lateinit var mRadioButtonListAdapter: RadioButtonAdapter

    @get:JvmName("getPreferenceManager")
    lateinit var mGMPreferenceManager: GameModePrefs

    /**
     * Receives the result of closeSettingsView; when null, the close result is dropped.
     */
    var settingsCallback: LaunchController? = null

    /**
     * Read only to decide whether refresh rate rows get a device-specific label.
     */
    lateinit var mCLIFeatureManger: CliFeatureManager

    /**
     * When true, closeSettingsView reports a change even if every compared preference matches its
     * snapshot.
     */
    @JvmField
    var settingsChanged = false

    /**
     * This is a snapshot of getVisualHintStatus at launch, used by closeSettingsView.
     */
    var initialFlagR = false

    /**
     * Snapshot of isToolkitLabelsShown taken in initiateSettings; closeSettingsView passes whether
     * the current value differs as the third launch argument.
     */
    var initialFlagV = false

    /**
     * Game tool value captured in initiateSettings. Being lateinit, it makes closeSettingsView
     * throw if no settings session was started first.
     */
    lateinit var mToolkitSetting: ToolkitSetting

    lateinit var mOVToolkitAccessAdapter: ToolkitSettingsAdapter

    lateinit var mBlockGesturesAdapter: OverlaySettingsAdapter

    /**
     * Root of the inflated screen, the same object as settingsViews.root; it is the view added to
     * and removed from settingsContainer.
     */
    var settingsOverlayView: ConstraintLayout? = null

    /**
     * Null before a build and after removeAllViews, which is why every access below goes through
     * safe calls.
     */
    @JvmField
    var settingsViews: SettingsOverlayBinding? = null

    @get:JvmName("getFeatureManager")
    lateinit var mFeatureManger: FeatureManager

    @get:JvmName("getLogger")
    lateinit var mODFLogger: OdfLogger

    /*
     * Counts the do-not-disturb call choices made in the caller exceptions screen.
     */
    lateinit var settingsStore: GameStats

    init {
        // Pin the font scale and density to the initial display values
        val configuration = context.resources.configuration
        // This edits the Configuration held by the context's resources in place, rather than
        // building a new context as the sub-screen setups do.
        configuration.fontScale = 1.0f
        configuration.densityDpi = WindowManager_wrap.getInitialDisplayDensity(0)
    }

    /**
     * Called by OverlayManager with the current blur state once initiateSettings has registered
     * this listener.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        if (DebugFlags.DEBUG) Log.d(logTag, "onBlurChanged: $isVisible")
        updateWindowForBlurs(isVisible)
    }

    private fun updateWindowForBlurs(isVisible: Boolean) {
        if (DebugFlags.DEBUG) Log.d(logTag, "updateWindowForBlurs: $isVisible")
        // When the panel is not built, settingsViews is null and a null container is passed on.
        BlurUtils.applyPanelBlur(context, settingsViews?.overlayContainer, isVisible)
    }

    /**
     * Views are removed before the comparison, so the callback runs with the panel already
     * detached. Example: if the game tool and visual hint status equal their snapshots and
     * settingsChanged is false, launch receives false. Toggling only the labels preference still
     * leaves the first argument false but makes the third true.
     */
    fun closeSettingsView(launchMode: LaunchController.LaunchMode) {
        val methodLogTag = "closeSettingsView"
        if (DebugFlags.DEBUG) Log.d(logTag, methodLogTag)
        if (settingsOverlayAdded) {
            removeAllViews()
        }
        // settingsHidden needs all three: unchanged game tool, no external change flag, and an
        // unchanged visual hint status; any one differing makes the first launch argument true.
        val settingsHidden = (mToolkitSetting ==
            mGMPreferenceManager.getGameTool()) && !settingsChanged && (initialFlagR == mGMPreferenceManager.getVisualHintStatus())
        settingsCallback?.launch(!settingsHidden, launchMode, initialFlagV != mGMPreferenceManager.isToolkitLabelsShown())
        // Only a close that launches nothing is logged as a collapse.
        if (launchMode == LaunchController.LaunchMode.LAUNCH_NONE) {
            mODFLogger.log(OdfLogger.FeatureType.TOOLKIT, "Toolkit collapsed")
        }
    }

    /**
     * Order matters: preference snapshots are taken before any view exists, the old root is
     * detached, then the layout is inflated, bound, sized, filled and attached. Only at the end
     * does the panel register for blur changes and set settingsOverlayAdded. The logger and
     * preference manager are used before any view work, so they must already be set.
     */
    fun initiateSettings(showOnLeft: Boolean, featureKey: String?, launchMode: LaunchController.LaunchMode, container: LinearLayoutCompat?, hideBackButton: Boolean) {
        val methodLogTag = "initiateSettings"
        if (DebugFlags.DEBUG) Log.d(logTag, "$methodLogTag, dir: $showOnLeft, launchMode: $launchMode")
        mODFLogger.log(OdfLogger.FeatureType.TOOLKIT, "Launch Settings: ${launchMode.name}")
        this.featureKey = featureKey
        this.showOnLeft = showOnLeft
        val theme = R.style.ToolkitTheme
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        this.isScaleDefault = SystemUtils.SystemHelper.getNavigationMode(context) == 0
        // These snapshots are what closeSettingsView later compares against, so they must be taken
        // before the user can change anything.
        mToolkitSetting = mGMPreferenceManager.getGameTool()
        initialFlagR = mGMPreferenceManager.getVisualHintStatus()
        initialFlagV = mGMPreferenceManager.isToolkitLabelsShown()
        this.hideBackButton = hideBackButton
        // Detaches the earlier root from the previous container before the container reference is
        // replaced.
        if (settingsOverlayAdded) settingsContainer?.removeView(settingsOverlayView)
        this.settingsContainer = container
        // Clears every child of the new container, not only an earlier settings root.
        container?.removeAllViews()
        context.setTheme(theme)
        // With a null container nothing is inflated, and settingsOverlayAdded keeps its previous
        // value.
        if (windowManager != null && settingsContainer != null) {
            rotation = DisplayUtils.getDefaultDisplay(context).rotation
            if (DebugFlags.DEBUG) Log.d(logTag, "setUpSettingsOverlay")
            if (settingsOverlayAdded) settingsContainer?.removeView(settingsOverlayView)
            settingsOverlayAdded = false
            // Inflated with no parent and without attaching, so the root gets its layout params
            // only when added to the container below.
            val layoutInflater = LayoutInflater.from(ViewUtils.createThemedContext(context))
            val rootView = layoutInflater.inflate(R.layout.ov_toolkit_settings_screen, null, false)

            // Bind the inflated screen, failing on the first missing child view
            val callerExceptionsView = ViewBindings.findChildViewById<View>(rootView, R.id.caller_exceptions)
                ?: throw missingViewException(rootView, R.id.caller_exceptions)
            // The caller exceptions view must itself be a RadioGroup; any other type throws
            // ClassCastException here.
            val callerExceptionsGroup = callerExceptionsView as RadioGroup
            val rbContacts = ViewBindings.findChildViewById(callerExceptionsView, R.id.rb_contacts) as RadioButton?
                ?: throw missingViewException(callerExceptionsView, R.id.rb_contacts)
            val rbNone = ViewBindings.findChildViewById(callerExceptionsView, R.id.rb_none) as RadioButton?
                ?: throw missingViewException(callerExceptionsView, R.id.rb_none)
            val rbStarredContacts = ViewBindings.findChildViewById(callerExceptionsView, R.id.rb_starred_contacts) as RadioButton?
                ?: throw missingViewException(callerExceptionsView, R.id.rb_starred_contacts)
            val callerExceptions = RadioGroupBinding(callerExceptionsGroup, rbContacts, rbNone, rbStarredContacts)
            val cancelView = ViewBindings.findChildViewById<View>(rootView, R.id.cancel_view)
                ?: throw missingViewException(rootView, R.id.cancel_view)
            // This lookup only proves the barrier exists; the result is not kept. The same holds
            // for the other lookups whose result is discarded.
            ViewBindings.findChildViewById(rootView, R.id.hint_iv_barrier) as Barrier?
                ?: throw missingViewException(rootView, R.id.hint_iv_barrier)
            val ovBackArrow = ViewBindings.findChildViewById(rootView, R.id.ov_back_arrow) as ImageView?
                ?: throw missingViewException(rootView, R.id.ov_back_arrow)
            val overlayContainerView = ViewBindings.findChildViewById(rootView, R.id.overlay_container) as ConstraintLayout?
                ?: throw missingViewException(rootView, R.id.overlay_container)
            val overlayDesc = ViewBindings.findChildViewById(rootView, R.id.overlay_desc) as TextView?
                ?: throw missingViewException(rootView, R.id.overlay_desc)
            val overlayDescAboveImage = ViewBindings.findChildViewById(rootView, R.id.overlay_desc_above_image) as TextView?
                ?: throw missingViewException(rootView, R.id.overlay_desc_above_image)
            val overlayImage = ViewBindings.findChildViewById(rootView, R.id.overlay_image) as ImageView?
                ?: throw missingViewException(rootView, R.id.overlay_image)
            val overlayLottie = ViewBindings.findChildViewById(rootView, R.id.overlay_lottie) as LottieAnimationView?
                ?: throw missingViewException(rootView, R.id.overlay_lottie)
            val overlayTitle = ViewBindings.findChildViewById(rootView, R.id.overlay_title) as TextView?
                ?: throw missingViewException(rootView, R.id.overlay_title)
            val recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view) as RecyclerView?
                ?: throw missingViewException(rootView, R.id.recycler_view)
            val swipeToolkitView = ViewBindings.findChildViewById<View>(rootView, R.id.swipe_toolkit_layout)
                ?: throw missingViewException(rootView, R.id.swipe_toolkit_layout)
            ViewBindings.findChildViewById(swipeToolkitView, R.id.ov_radio_group) as RadioGroup?
                ?: throw missingViewException(swipeToolkitView, R.id.ov_radio_group)
            val ovRbBottom = ViewBindings.findChildViewById(swipeToolkitView, R.id.ov_rb_bottom) as RadioButton?
                ?: throw missingViewException(swipeToolkitView, R.id.ov_rb_bottom)
            val ovRbMiddle = ViewBindings.findChildViewById(swipeToolkitView, R.id.ov_rb_middle) as RadioButton?
                ?: throw missingViewException(swipeToolkitView, R.id.ov_rb_middle)
            val ovRbTop = ViewBindings.findChildViewById(swipeToolkitView, R.id.ov_rb_top) as RadioButton?
                ?: throw missingViewException(swipeToolkitView, R.id.ov_rb_top)
            ViewBindings.findChildViewById(swipeToolkitView, R.id.ov_swipe_position_title) as TextView?
                ?: throw missingViewException(swipeToolkitView, R.id.ov_swipe_position_title)
            val ovSwitchVisualHint = ViewBindings.findChildViewById(swipeToolkitView, R.id.ov_switch_visual_hint) as MaterialSwitch?
                ?: throw missingViewException(swipeToolkitView, R.id.ov_switch_visual_hint)
            ViewBindings.findChildViewById(swipeToolkitView, R.id.ov_visual_hint_desc_tv) as TextView?
                ?: throw missingViewException(swipeToolkitView, R.id.ov_visual_hint_desc_tv)
            ViewBindings.findChildViewById(swipeToolkitView, R.id.ov_visual_hint_ll) as LinearLayout?
                ?: throw missingViewException(swipeToolkitView, R.id.ov_visual_hint_ll)
            ViewBindings.findChildViewById(swipeToolkitView, R.id.ov_visual_hint_title_tv) as TextView?
                ?: throw missingViewException(swipeToolkitView, R.id.ov_visual_hint_title_tv)
            ViewBindings.findChildViewById(swipeToolkitView, R.id.ov_visual_hint_tv) as TextView?
                ?: throw missingViewException(swipeToolkitView, R.id.ov_visual_hint_tv)
            ViewBindings.findChildViewById(swipeToolkitView, R.id.swipe_toolkit_container) as ConstraintLayout?
                ?: throw missingViewException(swipeToolkitView, R.id.swipe_toolkit_container)
            // The swipe layout root must be a ScrollView, or the cast throws.
            val swipeToolkitLayout = SwipeToolkitBinding(swipeToolkitView as ScrollView, ovRbBottom, ovRbMiddle, ovRbTop, ovSwitchVisualHint)
            val alwaysInFfView = ViewBindings.findChildViewById<View>(rootView, R.id.switch_always_in_ff)
                ?: throw missingViewException(rootView, R.id.switch_always_in_ff)
            ViewBindings.findChildViewById(alwaysInFfView, R.id.holder_desc) as TextView?
                ?: throw missingViewException(alwaysInFfView, R.id.holder_desc)
            ViewBindings.findChildViewById(alwaysInFfView, R.id.holder_switch) as MaterialSwitch?
                ?: throw missingViewException(alwaysInFfView, R.id.holder_switch)
            ViewBindings.findChildViewById(alwaysInFfView, R.id.holder_title) as TextView?
                ?: throw missingViewException(alwaysInFfView, R.id.holder_title)
            // The cast has no use for its result but still throws if the view is not a
            // ConstraintLayout.
            alwaysInFfView as ConstraintLayout
            val root = rootView as ConstraintLayout
            // Only the views gathered here are reachable later; every other method reaches the
            // screen through settingsViews.
            settingsViews = SettingsOverlayBinding(
                root,
                callerExceptions,
                cancelView,
                ovBackArrow,
                overlayContainerView,
                overlayDesc,
                overlayDescAboveImage,
                overlayImage,
                overlayLottie,
                overlayTitle,
                recyclerView,
                swipeToolkitLayout
            )
            settingsOverlayView = root
            if (DebugFlags.DEBUG) Log.d(logTag, "initializeViews")
            // The listener is attached before any animation is set, so compositions loaded later
            // by the sub-screens also reach it.
            settingsViews?.overlayLottie?.addLottieOnCompositionLoadedListener(AnimationStarter(this))
            settingsViews?.ovBackArrow?.setColorFilter(context.resources.getColor(R.color.honey_n1_50, null))
            if (DebugFlags.DEBUG) Log.d(logTag, "setContainerParams: mShowOnLeft ${this.showOnLeft}")
            val overlayContainer = settingsViews?.overlayContainer
            if (overlayContainer != null) {
                // The container's size and placement come from rotation, side and navigation-mode
                // scale together; changing any of them needs a rebuild through initiateSettings.
                overlayContainer.layoutParams = ViewUtils.getContainerLayoutParams(rotation, overlayContainer, this.showOnLeft, isScaleDefault, context)
            }
            // The layout manager must be present before populateSettingsList installs the first
            // adapter.
            settingsViews?.recyclerView?.layoutManager = LinearLayoutManager(context)
            // hideBackButton is passed as the animate flag, so the list animates only when the
            // back arrow is hidden.
            populateSettingsList(hideBackButton)
            settingsViews?.cancelView?.setOnClickListener(MomentsClickListener(0, this))
            settingsViews?.overlayContainer?.setOnClickListener(NoInternetClickListener(0, this))
            // The root is added only after the list is filled, so it never appears empty.
            settingsContainer?.addView(settingsOverlayView)
            val overlayManager = OverlayManager.provider.getInstance(context)
            configurator = overlayManager
            overlayManager.addBlurStateListener(this)
            settingsContainer?.visibility = View.VISIBLE
            // Set last: if a required view is missing and an exception is thrown above, the flag
            // stays false, as set before inflation.
            settingsOverlayAdded = true
        }
    }

    /**
     * getResourceName turns the numeric id into its full resource name, so the message names the
     * missing view.
     */
    private fun missingViewException(parent: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    /**
     * Can be called more than once; later calls only clear fields again. It still needs
     * mSettingsOverlayAdapter to be initialised.
     */
    fun removeAllViews() {
        if (DebugFlags.DEBUG) Log.d(logTag, "removeAllViews: SettingsOverlayAdded: $settingsOverlayAdded $settingsContainer")
        if (settingsOverlayAdded) {
            // INVISIBLE keeps the container's layout space after the overlay is removed.
            settingsContainer?.visibility = View.INVISIBLE
            settingsContainer?.removeView(settingsOverlayView)
        }
        // Cleared whether or not anything was attached, so the next initiateSettings starts from a
        // detached state.
        settingsOverlayAdded = false
        configurator?.removeBlurStateListener(this)
        configurator = null
        settingsOverlayView = null
        settingsContainer = null
        settingsViews = null
        val settingsAdapter = mSettingsOverlayAdapter
        // Dismisses any dialog the list adapter holds and drops the reference, so a dialog cannot
        // outlive the panel.
        settingsAdapter.dialog?.dismiss()
        settingsAdapter.dialog = null
    }

    /**
     * Resets the shared header views to the main list state, builds the rows from feature and
     * preference checks, and installs the click callback and the main adapter. Rows for category
     * titles pass true as the third argument with 0 and 10; setting rows pass false with 0 and 8;
     * the first row passes 2 and 2.
     */
    fun populateSettingsList(animate: Boolean) {
        settingsViews?.overlayTitle?.setText(R.string.overlay_tut_setting)
        settingsViews?.overlayLottie?.visibility = View.GONE
        settingsViews?.overlayLottie?.cancelAnimation()
        settingsViews?.overlayImage?.visibility = View.GONE
        settingsViews?.overlayDesc?.visibility = View.GONE
        settingsViews?.overlayDescAboveImage?.visibility = View.GONE
        // True for rotation 0 or 2, the same test setupScreen calls portrait; when true, the palm
        // rejection and third-mic rows are left out.
        val isTabletOrRotated = (rotation == 0 || rotation == 2)
        if (!hideBackButton) {
            addBackButton()
        }
        val settingsAdapter = mSettingsOverlayAdapter
        val key = featureKey
        val left = showOnLeft
        // Feature checks and preference reads for the list go through the adapter's helper, not
        // through this class's own overlayHelper field.
        val helper = settingsAdapter.overlayHelper
        val items = ArrayList<SettingsListItem>()
        val helperContext = helper.context
        // These inflated preferences are only scanned for the call-whitelist key below; other
        // items are ignored.
        val preferenceItems = DynamicPreferenceInflater.addOrOverridePreferencesToolkit(helperContext, PreferenceSettingsFragment::class.java)
        items.add(SettingsListItem(helperContext.getString(R.string.category_gametime_off_title), null, true, 2, 2))
        items.add(SettingsListItem(helperContext.getString(R.string.category_tool_title), null, true, 0, 10))
        items.add(SettingsListItem(helperContext.getString(R.string.pref_title_game_tool),
            helperContext.getString(R.string.pref_title_game_tool), false, 0, 8))
        items.add(SettingsListItem(helperContext.getString(R.string.pref_title_show_icon_label),
            helperContext.getString(R.string.desc_show_icon_label), false, 0, 8))
        items.add(SettingsListItem(helperContext.getString(R.string.pref_secure_overlay), null, false, 0, 10))
        items.add(SettingsListItem(helperContext.getString(R.string.category_dnd_title), null, true, 0, 10))
        items.add(SettingsListItem(helperContext.getString(R.string.pref_optimized_features),
            helperContext.getString(R.string.desc_show_optimized_features), false, 0, 8))
        // The always-in-freeform row appears only when the freeform feature is supported.
        if (helper.getFeatureManager().isFeatureSupported(R.integer.freeform_feature_id)) {
            items.add(SettingsListItem(helperContext.getString(R.string.pref_title_always_in_ff_v2),
                helperContext.getString(R.string.pref_desc_always_in_ff_v2), false, 0, 8))
        }
        // The call entries need four things: a build other than smith RETCN, call blocking on, a
        // "dnd_state" preference other than 200, and notification policy access. A missing
        // "dnd_state" reads as 200, which hides them.
        if (!BuildFlags.isSmithRetcnDevice && helper.getPreferenceManager().isCallsEnabled() &&
            helper.getPreferenceManager().sharedPreferences.getInt("dnd_state", 200) != 200) {
            // Without notification policy access, neither call row is added even when every other
            // condition holds.
            if (helper.mNotificationManager.isNotificationPolicyAccessGranted) {
                val allowCallsTitle = helperContext.getString(R.string.pref_title_allow_calls)
                // The summary follows the saved whitelist value; any other value, including null,
                // gives an empty summary.
                val allowCallsSummary = when (helper.getPreferenceManager().getCallDndWhitelist()) {
                    "zen_mode_from_starred" -> helperContext.getString(R.string.zen_mode_from_starred)
                    "zen_mode_from_contacts" -> helperContext.getString(R.string.zen_mode_from_contacts)
                    "zen_mode_from_none_calls" -> helperContext.getString(R.string.zen_mode_from_none_calls)
                    else -> ""
                }
                items.add(SettingsListItem(allowCallsTitle, allowCallsSummary, false, 0, 8))
                items.add(SettingsListItem(helperContext.getString(R.string.pref_title_repeat_callers),
                    helperContext.getString(R.string.pref_des_dnd_repeat_callers), false, 0, 8))
            }
        }
        // Adds one gestures row for each item with the call-whitelist key, so repeated keys would
        // add repeated rows.
        for (item in preferenceItems) {
            if (item.key == helperContext.getString(R.string.key_whitelist_call)) {
                // The click handler computes the same title with the same variant call, because it
                // matches rows by their displayed text.
                val title = SystemUtils.SystemHelper.selectVariantForMotoVersion(helperContext,
                    helperContext.getString(R.string.pref_title_moto_actions),
                    helperContext.getString(R.string.moto_v3_block_gestures_title))
                val summary = SystemUtils.SystemHelper.selectVariantForMotoVersion(helperContext,
                    helperContext.getString(R.string.pref_des_moto_actions),
                    helperContext.getString(R.string.moto_v3_block_gestures_desc))
                items.add(SettingsListItem(title, summary, false, 0, 8))
            }
        }
        // Needs package-level support for the key in featureKey and is skipped when
        // isTabletOrRotated is true.
        if (helper.getFeatureManager().isPackageFeatureSupported(key, PalmRejectionHelper.PALM_REJECTION_FEATURE_ID) && !isTabletOrRotated) {
            items.add(SettingsListItem(helperContext.getString(R.string.pref_title_palm_rejection_settings),
                helperContext.getString(R.string.pref_desc_palm_rejection_settings), false, 0, 8))
        }
        // Both device support for fullscreen and package support for the key are required.
        if (ViewUtils.supportsFullscreen(helperContext)) {
            if (helper.getFeatureManager().isPackageFeatureSupported(key, R.integer.allowfullscreen_feature_id)) {
                items.add(SettingsListItem(helperContext.getString(R.string.pref_title_allow_fullscreen),
                    helperContext.getString(R.string.pref_des_allow_fullscreen), false, 0, 8))
            }
        }
        // Drop the DND header when no entries follow it
        if (items[items.size - 1].title == helperContext.getString(R.string.category_dnd_title)) {
            items.removeAt(items.size - 1)
        }
        items.add(SettingsListItem(helperContext.getString(R.string.category_performance_title), null, true, 0, 10))
        if (helper.getFeatureManager().isFeatureSupported(RefreshRateFeature.FEATURE_ID)) {
            items.add(SettingsListItem(helperContext.getString(R.string.pref_title_display_refresh_rate),
                helperContext.getString(R.string.display_refresh_rate_follow_system_desc), false, 0, 8))
        }
        if (helper.getFeatureManager().isFeatureSupported(R.integer.adaptivebrightness_feature_id)) {
            items.add(SettingsListItem(helperContext.getString(R.string.pref_title_auto_brightness),
                helperContext.getString(R.string.pref_des_auto_brightness), false, 0, 8))
        }
        if (helper.getFeatureManager().isFeatureSupported(R.integer.third_mic_feature_id) && !isTabletOrRotated) {
            items.add(SettingsListItem(helperContext.getString(R.string.pref_title_3mic_settings),
                helperContext.getString(R.string.pref_desc_3mic_settings), false, 0, 8))
        }
        // Hands the adapter a fresh copy, so later edits to items do not reach it.
        settingsAdapter.contentList = ArrayList(items)
        settingsAdapter.animateEnabled = animate
        // The adapter's overlayEnabled receives the panel side and featureEnabled receives
        // isTabletOrRotated.
        settingsAdapter.overlayEnabled = left
        settingsAdapter.featureEnabled = isTabletOrRotated
        // The clicked row is matched by its displayed title against resource strings, so titles
        // must stay distinct. The secure overlay row opens nothing. The palm rejection row opens
        // only at supported version 1.1.
        mSettingsOverlayAdapter.titleCallback = { action ->
            if (DebugFlags.DEBUG) Log.d(logTag, "handleSettingsClick: $action")
            if (action == context.getString(R.string.pref_title_game_tool)) {
                // Opens the access sub-screen, which has its own adapter and animation.
                setUpToolkitAccessOverlay()
                mODFLogger.log(OdfLogger.FeatureType.TOOLKIT, "Launch Sidebar access")
            } else if (action == context.getString(R.string.pref_title_allow_calls)) {
                if (DebugFlags.DEBUG) Log.d(logTag, "setUpCallPreferenceOverlay")
                settingsViews?.overlayTitle?.setText(R.string.dialog_title_allow_calls)
                settingsViews?.overlayDesc?.visibility = View.GONE
                // Hides the list and shows the radio group instead; this sub-screen does not swap
                // the RecyclerView adapter.
                settingsViews?.recyclerView?.visibility = View.GONE
                settingsViews?.overlayImage?.visibility = View.GONE
                settingsViews?.callerExceptions?.radioGroup?.visibility = View.VISIBLE
                addBackButton()
                settingsViews?.callerExceptions?.thirdRadio?.setOnClickListener(StarredZenModeClickListener(this))
                settingsViews?.callerExceptions?.thirdRadio?.buttonTintList = context.getColorStateList(R.color.selector_ov_radio_tint)
                settingsViews?.callerExceptions?.firstRadio?.setOnClickListener(ContactsZenModeClickListener(this))
                settingsViews?.callerExceptions?.firstRadio?.buttonTintList = context.getColorStateList(R.color.selector_ov_radio_tint)
                settingsViews?.callerExceptions?.secondRadio?.setOnClickListener(NoneCallsZenModeClickListener(this, 0))
                settingsViews?.callerExceptions?.secondRadio?.buttonTintList = context.getColorStateList(R.color.selector_ov_radio_tint)
                // Checks the radio matching the saved whitelist; an unknown value leaves the group
                // as it was.
                updateZenModeSelection(mGMPreferenceManager.getCallDndWhitelist())
                mODFLogger.log(OdfLogger.FeatureType.TOOLKIT, "Launch Caller exception")
            } else if (action == SystemUtils.SystemHelper.selectVariantForMotoVersion(context,
                    context.getString(R.string.pref_title_moto_actions),
                    context.getString(R.string.moto_v3_block_gestures_title))) {
                // Opens the gestures sub-screen. The title uses a separate variant string from the
                // list row, so the header text can differ from the row that was clicked.
                if (DebugFlags.DEBUG) Log.d(logTag, "setUpBlockGesturesOverlay")
                settingsViews?.overlayTitle?.text = SystemUtils.SystemHelper.selectVariantForMotoVersion(context,
                    context.getString(R.string.pref_title_moto_actions),
                    context.getString(R.string.moto_v3_pref_title_gestures))
                addBackButton()
                val gesturesAdapter = mBlockGesturesAdapter
                val adapterContext = gesturesAdapter.context
                // The list is given to the adapter and then reversed in place, so the adapter
                // shows items in reverse order of inflation.
                val dynamicList = DynamicPreferenceInflater.addOrOverridePreferencesToolkit(adapterContext, ForbiddenActionsSettingsFragment::class.java)
                gesturesAdapter.mDynamicList = dynamicList
                Collections.reverse(dynamicList)
                // When the my-key gesture feature is supported, one extra row keyed
                // key_forbid_my_key is appended after the reversal, so it always comes last. Its
                // title depends on isRedKeySupported.
                if (gesturesAdapter.settingsStore.isFeatureSupported(R.integer.block_gesture_mykey_feature_id)) {
                    val redKey = isRedKeySupported(adapterContext)
                    val myKeyTitle = adapterContext.getString(if (redKey)
                        R.string.pref_title_forbid_red_key
                    else
                        R.string.pref_title_forbid_my_key)
                    gesturesAdapter.mDynamicList.add(DynamicPreferenceItem(myKeyTitle, null, "", "key_forbid_my_key", null, null))
                }
                // Copies the adapter context's configuration, so the original context keeps the
                // user's font scale and density while rows use the pinned values.
                val configuration = android.content.res.Configuration(adapterContext.resources.configuration)
                configuration.fontScale = 1.0f
                configuration.densityDpi = WindowManager_wrap.getInitialDisplayDensity(0)
                val themedContext = adapterContext.createConfigurationContext(configuration)
                gesturesAdapter.configContext = themedContext
                // The theme is set on the new context, which the adapter renders with.
                themedContext.setTheme(R.style.ToolkitTheme)
                settingsViews?.recyclerView?.adapter = mBlockGesturesAdapter
                mODFLogger.log(OdfLogger.FeatureType.TOOLKIT, "Launch Block gestures")
            } else if (action == context.getString(R.string.pref_optimized_features)) {
                if (DebugFlags.DEBUG) Log.d(logTag, "setupOptimizedFeatureOverlay")
                settingsViews?.overlayTitle?.setText(R.string.pref_optimized_features)
                settingsViews?.overlayDesc?.setText(R.string.toolkit_optimized_feature)
                settingsViews?.overlayDesc?.setTextColor(ViewUtils.getColorFromAttr(context, R.attr.colorPrimary))
                settingsViews?.overlayDesc?.visibility = View.VISIBLE
                settingsViews?.overlayImage?.visibility = View.GONE
                settingsViews?.overlayLottie?.visibility = View.VISIBLE
                // Any running animation is stopped before a new asset is loaded.
                if (settingsViews?.overlayLottie?.isAnimating == true) settingsViews?.overlayLottie?.cancelAnimation()
                settingsViews?.overlayLottie?.setAnimation("feature_summary.json")
                addBackButton()
                if (DebugFlags.DEBUG) Log.d(logTag, "setupOptimizedFeatureRV")
                val optimizedItems = ViewUtils.getFeatureList(context)
                // The saved toast option is the initially checked item; later selections go to
                // ToolkitStatusHandler.
                val selectedItem = mGMPreferenceManager.getToastOption()
                val radioAdapter = RadioButtonAdapter(context, optimizedItems, selectedItem, true, R.layout.ov_radio_button_list_item)
                mRadioButtonListAdapter = radioAdapter
                settingsViews?.recyclerView?.adapter = radioAdapter
                mRadioButtonListAdapter.onItemSelected = ToolkitStatusHandler(this)
            } else if (action != context.getString(R.string.pref_secure_overlay)) {
                if (action == context.getString(R.string.pref_title_palm_rejection_settings)) {
                    // Exact comparison with 1.1; any other supported version leaves the screen
                    // unchanged.
                    if (mFeatureManger.getSupportedVersion(PalmRejectionHelper.PALM_REJECTION_FEATURE_ID) == 1.1) {
                        if (DebugFlags.DEBUG) Log.d(logTag, "setUpCornerDetectionOverlay")
                        settingsViews?.overlayTitle?.setText(R.string.pref_title_palm_rejection_settings)
                        settingsViews?.overlayDesc?.setText(R.string.pref_desc_palm_rejection_settings)
                        settingsViews?.overlayDesc?.visibility = View.VISIBLE
                        settingsViews?.overlayLottie?.visibility = View.VISIBLE
                        settingsViews?.overlayImage?.visibility = View.GONE
                        addBackButton()
                        if (DebugFlags.DEBUG) Log.d(logTag, "setUpCornerDetectionOverlayRV")
                        // The feature's current state is both the checked item and the input to
                        // updateCornerAnimation, so the two always agree when the screen opens.
                        val selectedItem = mFeatureManger.getState2(PalmRejectionHelper.PALM_REJECTION_FEATURE_ID)
                        val naturalItemList = getCornerDetectionOptions(context)
                        val radioAdapter = RadioButtonAdapter(context, naturalItemList, selectedItem, true, R.layout.ov_toolkit_access_viewholder)
                        mRadioButtonListAdapter = radioAdapter
                        // Selections on this list are handled by RefreshRateSelectedHandler.
                        radioAdapter.onItemSelected = RefreshRateSelectedHandler(this)
                        updateCornerAnimation(selectedItem)
                        settingsViews?.recyclerView?.adapter = mRadioButtonListAdapter
                        mODFLogger.log(OdfLogger.FeatureType.TOOLKIT, "Launch Corner detection")
                    }
                } else if (action == context.getString(R.string.pref_title_display_refresh_rate)) {
                    if (DebugFlags.DEBUG) Log.d(logTag, "setUpDisplayRefreshRateOverlay")
                    settingsViews?.overlayTitle?.setText(R.string.pref_title_display_refresh_rate)
                    addBackButton()
                    if (DebugFlags.DEBUG) Log.d(logTag, "setUpDisplayRefreshRateRV")
                    // Each supported rate is truncated to an Int for both value and label; for
                    // example 120.0 becomes 120.
                    val contentList = ViewUtils.getSupportedRefreshRates(context).map { rate ->
                        DisplayRateItem(rate.toInt(), ViewUtils.getRefreshRateLabel(context, rate.toInt()), null)
                    }
                    val selectedItem = mFeatureManger.getState2(RefreshRateFeature.FEATURE_ID)
                    if (mCLIFeatureManger.isFeatureEnabled(CliFeature.REFRESH_RATE_LABEL)) {
                        val phoneName = ViewUtils.getDeviceDisplayName(context, BuildFlags.deviceName)
                        if (phoneName != null) {
                            // The device display name is split at the first newline: the first
                            // part becomes the last row's title and the second its summary, e.g.
                            // "Name\nDetail" gives title Name and summary Detail.
                            contentList[contentList.size - 1].title = phoneName.split("\n")[0]
                            contentList[contentList.size - 1].summary = phoneName.split("\n")[1]
                        }
                    }
                    // Passes 0 as the layout resource, while the other radio lists pass an
                    // explicit layout.
                    val radioAdapter = RadioButtonAdapter(context, contentList, selectedItem, true, 0)
                    mRadioButtonListAdapter = radioAdapter
                    radioAdapter.onItemSelected = RefreshRateBundleHandler(this)
                    settingsViews?.recyclerView?.adapter = radioAdapter
                    mODFLogger.log(OdfLogger.FeatureType.TOOLKIT, "Launch Display refresh rate")
                }
            }
        }
        // Runs on every populate, after the callback is set, so returning to the main list
        // restores both theme and adapter.
        mSettingsOverlayAdapter.context.setTheme(R.style.ToolkitTheme)
        settingsViews?.recyclerView?.adapter = mSettingsOverlayAdapter
    }

    /**
     * Must run only while settingsViews is set; a null title makes the cast to LayoutParams throw.
     * The back listener gets the same params object whose start margin was changed here.
     */
    fun addBackButton() {
        if (DebugFlags.DEBUG) Log.d(logTag, "addBackButton")
        val layoutParams = (settingsViews?.overlayTitle?.layoutParams as ConstraintLayout.LayoutParams)
        layoutParams.setMarginStart(BlurUtils.getWidthScaledDimen(context, R.dimen.margin_8dp))
        settingsViews?.overlayTitle?.layoutParams = layoutParams
        settingsViews?.ovBackArrow?.visibility = View.VISIBLE
        settingsViews?.ovBackArrow?.setOnClickListener(SettingsBackClickListener(layoutParams, this))
    }

    /**
     * Maps the saved whitelist string to its radio; any other value, including null, checks
     * nothing.
     */
    private fun updateZenModeSelection(zenMode: String?) {
        when (zenMode) {
            "zen_mode_from_contacts" -> settingsViews?.callerExceptions?.firstRadio?.isChecked = true
            "zen_mode_from_starred" -> settingsViews?.callerExceptions?.thirdRadio?.isChecked = true
            "zen_mode_from_none_calls" -> settingsViews?.callerExceptions?.secondRadio?.isChecked = true
        }
    }

    /**
     * Shows the three access choices in the order swipe, tap, hide, with the current game tool
     * selected. Swipe availability comes from the global gesture config flag. The adapter renders
     * with a copied configuration whose font scale and density are pinned, as in the gestures
     * screen.
     */
    fun setUpToolkitAccessOverlay() {
        if (DebugFlags.DEBUG) Log.d(logTag, "setUpToolkitAccessOverlay")
        val theme = R.style.ToolkitTheme
        settingsViews?.overlayTitle?.setText(R.string.pref_title_game_tool)
        settingsViews?.overlayDesc?.setText(R.string.toolkit_setting_options)
        settingsViews?.overlayDesc?.visibility = View.VISIBLE
        settingsViews?.overlayLottie?.visibility = View.VISIBLE
        settingsViews?.overlayImage?.visibility = View.GONE
        addBackButton()
        if (DebugFlags.DEBUG) Log.d(logTag, "setUpToolkitAccessOverlayRV")
        mOVToolkitAccessAdapter.clickListener = ToolkitSettingHandler(this)
        val toolkitSettings = listOf(ToolkitSetting.TOOLKIT_SETTING_SWIPE, ToolkitSetting.TOOLKIT_SETTING_TAP,
            ToolkitSetting.TOOLKIT_SETTING_HIDE)
        val toolkitSetting = mGMPreferenceManager.getGameTool()
        val accessAdapter = mOVToolkitAccessAdapter
        val globalGestureSupported = context.resources.getBoolean(R.bool.config_globalGestureSupported)
        accessAdapter.settings = toolkitSettings
        accessAdapter.selectedSetting = toolkitSetting
        accessAdapter.swipeEnabled = globalGestureSupported
        val adapterContext = accessAdapter.context
        val configuration = android.content.res.Configuration(adapterContext.resources.configuration)
        configuration.fontScale = 1.0f
        configuration.densityDpi = WindowManager_wrap.getInitialDisplayDensity(0)
        val themedContext = adapterContext.createConfigurationContext(configuration)
        accessAdapter.configContext = themedContext
        themedContext.setTheme(theme)
        // The animation follows the saved setting at open; later changes go through
        // ToolkitSettingHandler.
        updateSwipeAnimation(toolkitSetting)
        settingsViews?.recyclerView?.adapter = mOVToolkitAccessAdapter
    }

    /**
     * State 0 shows a static image, 2 the small animation, and every other value the large one;
     * for example 1 selects the large animation.
     */
    fun updateCornerAnimation(selectedItem: Int) {
        if (settingsViews?.overlayLottie?.isAnimating == true) settingsViews?.overlayLottie?.cancelAnimation()
        when (selectedItem) {
            0 -> settingsViews?.overlayLottie?.setImageResource(R.drawable.img_corner_detection_disable_dark)
            2 -> settingsViews?.overlayLottie?.setAnimation(R.raw.sidebar_corner_detection_small_dark)
            else -> settingsViews?.overlayLottie?.setAnimation(R.raw.sidebar_corner_detection_large_dark)
        }
    }

    /**
     * Chooses the visual by enum ordinal: 0 shows the hide image, 5 the tap animation, and every
     * other ordinal the swipe animation, so reordering ToolkitSetting changes which visual each
     * setting gets.
     */
    fun updateSwipeAnimation(toolkitSetting: ToolkitSetting) {
        if (settingsViews?.overlayLottie?.isAnimating == true) settingsViews?.overlayLottie?.cancelAnimation()
        when (toolkitSetting.ordinal) {
            0 -> settingsViews?.overlayLottie?.setImageResource(R.drawable.img_sidebar_hide)
            5 -> settingsViews?.overlayLottie?.setAnimation("sidebar_tap_dark.json")
            else -> settingsViews?.overlayLottie?.setAnimation("sidebar_swipe_dark.json")
        }
    }

    /**
     * Syncs the visual hint switch and the swipe position radios with saved preferences and picks
     * the matching visual. Rotation 0 or 2 reads the portrait position, any other reads landscape.
     * Position 1 is top, 2 middle, anything else bottom. With the hint on a static image is shown,
     * otherwise an animation. Example: rotation 1, position 2, hint off plays the middle no-visual
     * animation and checks the middle radio.
     */
    fun setupScreen() {
        if (DebugFlags.DEBUG) Log.d(logTag, "setupScreen")
        val isChecked = mGMPreferenceManager.getVisualHintStatus()
        settingsViews?.swipeToolkitLayout?.ovSwitchVisualHint?.isChecked = isChecked
        val isPortrait = (rotation == 0 || rotation == 2)
        val swipePosition = if (isPortrait) {
            mGMPreferenceManager.getSwipePositionPortrait()
        } else {
            mGMPreferenceManager.getSwipePositionLandscape()
        }
        // Logged even when DEBUG is off.
        Log.d(logTag, "setupScreen; isChecked = $isChecked; swipePosition = $swipePosition")
        val button = when (swipePosition) {
            1 -> {
                if (isChecked) {
                    settingsViews?.overlayLottie?.setImageResource(if (isPortrait)
                        R.drawable.img_swipe_top_third_portrait
                    else
                        R.drawable.img_swipe_top_third_landscape)
                } else {
                    settingsViews?.overlayLottie?.setAnimation(R.raw.swipe_edge_top_no_visual)
                }
                settingsViews?.swipeToolkitLayout?.ovRbTop
            }
            2 -> {
                if (isChecked) {
                    settingsViews?.overlayLottie?.setImageResource(if (isPortrait)
                        R.drawable.img_swipe_middle_third_portrait
                    else
                        R.drawable.img_swipe_middle_third_landscape)
                } else {
                    settingsViews?.overlayLottie?.setAnimation(R.raw.swipe_edge_middle_no_visual)
                }
                settingsViews?.swipeToolkitLayout?.ovRbMiddle
            }
            else -> {
                if (isChecked) {
                    settingsViews?.overlayLottie?.setImageResource(if (isPortrait)
                        R.drawable.img_swipe_bottom_third_portrait
                    else
                        R.drawable.img_swipe_bottom_third_landscape)
                } else {
                    settingsViews?.overlayLottie?.setAnimation(R.raw.swipe_edge_bottom_no_visual)
                }
                settingsViews?.swipeToolkitLayout?.ovRbBottom
            }
        }
        // Checking one radio relies on the radio group to uncheck the others; with the views gone,
        // button is null and nothing happens.
        button?.isChecked = true
    }
}
