/*
 * Builds the game-mode settings screen from R.xml.preference_settings and merges in preferences
 * that DynamicPreferenceInflater adds or overrides. Each time the view is created,
 * updatePreferenceStates removes entries the device, build or configuration cannot support, copies
 * stored values from GameModePrefs into the switches and summaries that remain, and attaches click
 * and change listeners. Those listeners receive this fragment, so they can call back into it, for
 * example through openSettings or the manager getters. The injected managers must be set before
 * onCreateView runs, because their getters throw while the fields are still null. A "more"
 * category is dropped when none of its candidate entries end up shown.
 */
package com.motorola.gamemode.ui;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import app.callbacks.BlockCallsListener;
import app.callbacks.CellDataToggleListener;
import app.callbacks.GameCenterLaunchListener;
import app.callbacks.HiltPreferenceFragmentBase;
import app.callbacks.IntentLaunchClickListener;
import app.callbacks.LockedModeClickListener;
import app.callbacks.LockedModePreferenceListener;
import app.callbacks.QuickLaunchClickListener;
import app.callbacks.ShowAppIconListener;
import app.callbacks.ToolkitAccessClickListener2;
import app.callbacks.UninstallMomentsClickListener;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.common.SystemUtils;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.dynamicpreference.DynamicPreference;

import app.gamemode.AppListProvider;
import app.firstlaunch.GameModePrefs;
import app.bradanex.CallbackDispatcher;
import app.migration.DynamicPreferenceInflater;
import logging.DebugLog;
import app.gamemode.system.BuildFlags;
import app.gamemode.system.FeedbackIntentProvider;
import features.FeatureId;
import features.FeatureManager;
import freeform.FreeformListener;
import optimized.OptimizedFeaturesClickListener;
import v4.CallsSwitchListener;
import v4.NotificationSwitchListener;
import v4.ScreenRecordingListener;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import motorola.core_services.misc.WaterfallManager;

import text.StringFormatter;

public final class PreferenceSettingsFragment extends HiltPreferenceFragmentBase {
    /**
     * Set once in the static initializer from DebugFlags.LogTags and used for all debug logging in
     * this class.
     */
    public static final String TAG;
    /**
     * Read directly in updatePreferenceStates without a checking getter, so it has to be set
     * before onCreateView.
     */
    public FeedbackIntentProvider mODFManager;
    public AppListProvider mGameModeManager;
    public FeatureManager mFeatureManager;
    public GameModePrefs mGMPreferenceManager;
    public NotificationManager mNotificationManager;
    public OdfLogger mSettingsCache;
    /**
     * onPause dismisses this dialog if it is showing, so it does not stay open over a screen that
     * is no longer in front.
     */
    public AlertDialog mAlertDialog;
    /**
     * Filled by DynamicPreferenceInflater during onCreatePreferences; each added entry is then
     * given one of this screen's row layouts.
     */
    public final ArrayList<Preference> mAddedPreferences = new ArrayList<>();
    /**
     * Filled alongside mAddedPreferences and only logged when debugging is on.
     */
    public final ArrayList<Preference> mRemovedPreferences = new ArrayList<>();
    // Keys of the preferences shown in the "more" category
    public final ArrayList<String> mHiddenKeys = new ArrayList<>();
    /**
     * Passes the XML resource id to the base class, which builds the preference screen from it.
     */
    public PreferenceSettingsFragment() {
        super(R.xml.preference_settings);
    }
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Initializing SystemUtils on attach puts it ahead of onCreateView, where
        // updatePreferenceStates calls SystemUtils.SystemHelper.
        SystemUtils.initialize(context);
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (DebugFlags.DEBUG) Log.d(TAG, "onCreateView");
        // This runs before the list view is built, so removals and checked states are already in
        // place when rows are first drawn. Because it runs on every view creation, returning to
        // this screen refreshes the values from storage.
        updatePreferenceStates();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public final void onDestroyView() {
        if (DebugFlags.DEBUG) Log.d(TAG, "onDestroyView");
        super.onDestroyView();
    }
    @Override
    public final void onPause() {
        super.onPause();
        if(mAlertDialog != null && mAlertDialog.isShowing())
            mAlertDialog.dismiss();
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removes the list's default padding so the custom row layouts control all spacing.
        getListView().setPadding(0, 0, 0, 0);
    }
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        if (DebugFlags.DEBUG) Log.d(TAG, "addOrOverridePreference");
        // Both lists are cleared before inflating, so a repeated call neither restyles nor logs
        // entries from an earlier pass.
        if (!mAddedPreferences.isEmpty()) {
            mAddedPreferences.clear();
        }

        if (!mRemovedPreferences.isEmpty()) {
            mRemovedPreferences.clear();
        }
        //Add new preferences
        DynamicPreferenceInflater.addOrOverridePreferences(this, mAddedPreferences, mRemovedPreferences);
        for (Preference preference : mAddedPreferences) {
            if(DebugFlags.DEBUG) {
                Log.d(TAG,"Added preference with key = "
                        + preference.getKey() + " to "
                        + PreferenceSettingsFragment.class);
            }
            //Set customized pref UI for switch preferences
            if(preference instanceof SwitchPreferenceCompat) {
                ((SwitchPreferenceCompat) preference).setLayoutResource(R.layout.preference_detail_switch);
            } else {
                // Any entry that is not a SwitchPreferenceCompat, including other two-state types,
                // gets the generic row layout.
                preference.setLayoutResource(R.layout.preference_layout);
            }

        }
        //Log removed preferences
        for (Preference preference : mRemovedPreferences) {
            if(DebugFlags.DEBUG) {
                DebugLog.logDebug("Removed preference with key = ", preference.getKey(), TAG);
            }
        }
    }
    /**
     * Starts SettingsActivity with the given type in the "settings" extra. CLEAR_TOP reuses an
     * existing SettingsActivity in the task and finishes activities above it, and NEW_TASK lets
     * the start happen outside an activity task context.
     */
    public final void openSettings(int type) {
        Intent intent = new Intent(requireContext(), SettingsActivity.class);
        intent.putExtra("settings", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public final void updatePreferenceStates() {
        // The access listener is attached before the summary is chosen, and both steps are skipped
        // when the key is missing from the screen.
        Preference accessToolkit = findPreference(getString(R.string.key_game_tool_access));
        if (accessToolkit != null) {
            accessToolkit.setOnPreferenceClickListener(new ToolkitAccessClickListener2(this));
        }
        // Summary depends on the toolkit access mode: 0 hidden, 5 tap, any other swipe
        switch (getGMPreferenceManager().getGameTool().ordinal()) {
            // Example: an ordinal of 5 shows the tap summary, while an ordinal of 3 falls through
            // to the swipe summary.
            case 0:
                if (accessToolkit != null) {
                    accessToolkit.setSummary(getString(R.string.toolkit_title_hide));
                }
                break;
            case 5:
                if (accessToolkit != null) {
                    accessToolkit.setSummary(getString(R.string.toolkit_title_tap));
                }
                break;
            default:
                if (accessToolkit != null) {
                    accessToolkit.setSummary(getString(R.string.toolkit_title_swipe));
                }
                break;
        }
        Preference freeForm = findPreference(getString(R.string.key_lr_trigger));
        if (freeForm != null) {
            // When the LR trigger is unsupported the row is taken off the screen; the listener
            // below is still set on the detached object.
            if (!getFeatureManager().isLrTriggerSupported()) {
                getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_lr_trigger));
            }
            freeForm.setOnPreferenceClickListener(new FreeformListener(this));
        }
        Preference pref = findPreference(getString(R.string.key_edge));
        if (pref != null) {
            FeatureManager featureManager = getFeatureManager();
            Context context;
            // All three checks must pass. Short-circuiting means context is assigned only after
            // the build flag check succeeds, and it is read only after that assignment.
            boolean edgeSupported = !BuildFlags.isEdgeBlockDisabled
                    && WaterfallManager.hasWaterfallDisplay(context = featureManager.context)
                    && context.getResources().getBoolean(R.bool.config_blockEdgeDisplaySupported);
            if (!edgeSupported)
                getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_edge));
        }
        Preference screenRecording = findPreference(getString(R.string.key_screen_recording));
        if (screenRecording != null) {
            // The feature id comes from an integer resource and is handed to
            // FeatureManager.isFeatureSupported.
            if (!getFeatureManager().isFeatureSupported(R.integer.screenrecording_feature_id)) {
                getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_screen_recording));
            }
        }
        if(screenRecording != null) {
            screenRecording.setOnPreferenceClickListener(new ScreenRecordingListener(this));
        }
        Preference speaker = findPreference(getString(R.string.key_speaker));
        if(speaker != null) {
            // The speaker row stays only when the config_backgroundCallSupported resource is true.
            if(!getFeatureManager().context.getResources().getBoolean(R.bool.config_backgroundCallSupported)) {
                getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_speaker));
            }
        }
        CustomSwitchPreference reply = findPreference(getString(R.string.key_reply_in_freeform));
        if (reply != null) {
            // The checked state is restored before the support check, so the row shows the stored
            // value whenever it stays on the screen.
            reply.setChecked(getGMPreferenceManager().isReplyInFreeform());
            if (!getFeatureManager().isFeatureSupported(R.integer.freeform_feature_id))
                getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_reply_in_freeform));

        }
        DynamicPreference dynamicPreference = findPreference(getString(R.string.key_moto_actions));
        // A missing actions entry is only logged; the three blocks below each test for null again
        // before touching it.
        if (dynamicPreference == null) {
            if (DebugFlags.DEBUG) Log.d(TAG, StringFormatter.format("no preference with screen = ", getString(R.string.key_moto_actions)));
        }
        if (dynamicPreference != null) {
            Context context = getContext();
            String title;
            if (context != null) {
                // The helper receives both the regular title and the v3 gestures title and returns
                // the one shown. A detached fragment, where getContext() is null, yields a null
                // title.
                title = SystemUtils.SystemHelper.selectVariantForMotoVersion(context,
                        getString(R.string.pref_title_moto_actions),
                        getString(R.string.moto_v3_block_gestures_title));
            } else {
                title = null;
            }
            dynamicPreference.setTitle(title);
        }
        if (dynamicPreference != null) {
            Context context = getContext();
            String summary;
            if (context != null) {
                // The summary is chosen the same way as the title, from the regular and v3
                // description strings.
                summary = SystemUtils.SystemHelper.selectVariantForMotoVersion(context,
                        getString(R.string.pref_des_moto_actions),
                        getString(R.string.moto_v3_block_gestures_desc));
            } else {
                summary = null;
            }
            dynamicPreference.setSummary(summary);
        }
        if (dynamicPreference != null) {
            dynamicPreference.setOnPreferenceClickListener(new CallbackDispatcher(this));
        }

        // With game center on, the game list row gets a launch listener. Otherwise the whole game
        // list category is removed, and its rows go with it.
        if (ViewUtils.isGameCenterEnabled(requireActivity().getApplicationContext())) {
            Preference gameList = findPreference(getString(R.string.key_game_list));
            if (gameList != null) {
                gameList.setOnPreferenceClickListener(new GameCenterLaunchListener(this));
            }
        } else {
            getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_game_list_pref_category));
        }

        Preference opFeature = findPreference(getString(R.string.key_optimized_features));
        if (opFeature != null) {
            opFeature.setOnPreferenceClickListener(new OptimizedFeaturesClickListener(this));
        }

        if (opFeature != null) {
            int mode = getGMPreferenceManager().getToastOption();
            // Example: toast option 0 shows the once-per-game summary, 1 shows the every-launch
            // summary, and any other value such as 2 shows the no-toast summary.
            switch (mode) {
                case 0 -> {
                    opFeature.setSummary(getString(R.string.summary_once_launched_game));
                }
                case 1 -> {
                    opFeature.setSummary(getString(R.string.summary_every_launched_game));
                }
                default -> {
                    opFeature.setSummary(getString(R.string.summary_no_show_toast));
                }
            }
        }

        CustomSwitchPreference calls = findPreference(getString(R.string.key_calls));
        if (calls != null) {
            // The switch shows as on only when calls are enabled in storage and READ_PHONE_STATE
            // is granted; 0 equals PackageManager.PERMISSION_GRANTED.
            calls.setChecked(getGMPreferenceManager().isCallsEnabled()
                    && requireActivity().checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == 0);
        }

        CustomSwitchPreference repeatCaller = findPreference(getString(R.string.key_repeat_callers));
        ListPreference whitelistCall = findPreference(getString(R.string.key_whitelist_call));
        if (calls != null) {
            // repeatCaller and whitelistCall are passed even when they are null, so
            // BlockCallsListener receives whatever this lookup found.
            calls.setOnPreferenceClickListener(new CallsSwitchListener(this, calls));
            calls.setOnPreferenceChangeListener(new BlockCallsListener(this, repeatCaller, whitelistCall));
        }
        // On this device flag, the three call rows are removed after their listeners have been
        // attached.
        if (BuildFlags.isSmithRetcnDevice) {
            getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_calls));
            getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_repeat_callers));
            getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_whitelist_call));
        }

        CustomSwitchPreference onceLaunch = findPreference(getString(R.string.key_notification));
        if (onceLaunch != null) {
            GameModePrefs gameModePrefs = getGMPreferenceManager();
            // The stored value is read straight from SharedPreferences under the key_notification
            // string, and it defaults to off when no value has been saved.
            onceLaunch.setChecked(gameModePrefs.getSharedPreferences()
                    .getBoolean(gameModePrefs.context.getString(R.string.key_notification), false));
        }
        if (onceLaunch != null) {
            onceLaunch.setOnPreferenceClickListener(new NotificationSwitchListener(this, onceLaunch));
        }

        // Looked up again: the preference may have been removed above
        ListPreference allowedCalls = findPreference(getString(R.string.key_whitelist_call));
        if (allowedCalls != null) {
            allowedCalls.setTitle(getString(R.string.pref_title_allow_calls));
            allowedCalls.setValue(getGMPreferenceManager().getCallDndWhitelist());
            // The allowed-calls list can be edited only while calls are enabled and notification
            // policy access has been granted; otherwise it is shown disabled.
            allowedCalls.setEnabled(getGMPreferenceManager().isCallsEnabled() && getNotificationManager().isNotificationPolicyAccessGranted());
        }
        if (BuildFlags.isSmithRetcnDevice) {
            getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_whitelist_call));
        }

        CustomSwitchPreference repeatCallers = findPreference(getString(R.string.key_repeat_callers));
        if (repeatCallers != null) {
            repeatCallers.setChecked(getGMPreferenceManager().isRepeatCallersEnabled());
            // The repeat-callers switch uses the same enable rule as the allowed-calls list, so
            // both stay locked together.
            repeatCallers.setEnabled(getGMPreferenceManager().isCallsEnabled() && getNotificationManager().isNotificationPolicyAccessGranted());
        }

        CustomSwitchPreference opimizeGraphic = findPreference(getString(R.string.key_use_3rd_mic));
        if (opimizeGraphic != null) {
            opimizeGraphic.setChecked(getGMPreferenceManager().isThirdMicEnabled());
            // The stored third-mic value is applied first, and the row is then removed if the
            // feature id is unsupported.
            if (!getFeatureManager().isFeatureSupported(R.integer.third_mic_feature_id)) {
                getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_use_3rd_mic));
            }
        }

        CustomSwitchPreference adaptive = findPreference(getString(R.string.key_brightness));
        if (adaptive != null) {
            adaptive.setChecked(getGMPreferenceManager().isFixBrightnessEnabled());
            if (!getFeatureManager().isFeatureSupported(R.integer.adaptivebrightness_feature_id)) {
                getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_brightness));
            }
        }

        Preference quickLaunch = findPreference(getString(R.string.key_quick_launch));
        if (quickLaunch != null) {
            // Quick launch needs the RAM_DISK system feature. Without it the row is removed
            // instead of receiving a listener.
            if (requireActivity().getPackageManager().hasSystemFeature("com.motorola.appforecast.RAM_DISK")) {
                quickLaunch.setOnPreferenceClickListener(new QuickLaunchClickListener(this));
            } else {
                getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_quick_launch));
            }
        }

        // This single support check decides whether the immersive-mode toggle stays on the screen.
        boolean lViewEnabled = getFeatureManager().isFeatureSupported(FeatureId.FEATURE_ID);

        CustomSwitchPreference lockedModeToggle = findPreference(getString(R.string.key_immersive_mode));
        if (lockedModeToggle != null) {
            lockedModeToggle.setChecked(getGMPreferenceManager().isImmersiveModeEnabled());
            if (!lViewEnabled) {
                getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_immersive_mode));
            }
        }

        // The value is true while the immersive-mode tutorial has not been shown yet, and it is
        // passed to the change listener.
        boolean listenerSet = !getGMPreferenceManager().isFeatureTutorialShown("immersive_mode_tutorial");
        if (lockedModeToggle != null) {
            lockedModeToggle.setOnPreferenceChangeListener(new LockedModePreferenceListener(listenerSet, this));
        }
        if (lockedModeToggle != null) {
            lockedModeToggle.setOnPreferenceClickListener(new LockedModeClickListener(this));
        }

        CustomSwitchPreference textLabel = findPreference(getString(R.string.key_show_toolkit_labels));
        if (textLabel != null) {
            textLabel.setChecked(getGMPreferenceManager().isToolkitLabelsShown());
        }
        // Cleared on each pass, so the empty check at the end counts only the entries kept during
        // this run.
        mHiddenKeys.clear();
        CustomPreference uninstallMoments = findPreference(getString(R.string.key_uninstall_moments));
        if (uninstallMoments != null) {
            // Uninstall moments is shown only when game center is off. Feedback, further down,
            // requires game center on, so at most one of the two can be visible at a time.
            uninstallMoments.setVisible(!ViewUtils.isGameCenterEnabled(requireActivity()));
        }
        if (uninstallMoments != null && uninstallMoments.isVisible()) {
            // A key is recorded only while its row is visible, which keeps the "more" category
            // from surviving with nothing in it.
            mHiddenKeys.add(uninstallMoments.getKey());
        }
        if (uninstallMoments != null) {
            uninstallMoments.setOnPreferenceClickListener(new UninstallMomentsClickListener(this));
        }
        CustomSwitchPreference enableCellData = findPreference(getString(R.string.key_enable_cell_data));
        if(enableCellData != null){
            // On PRC builds the cell data switch is removed and contributes nothing to
            // mHiddenKeys.
            if(BuildFlags.isPrc){
                getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_enable_cell_data));
            } else {
                mHiddenKeys.add(enableCellData.getKey());
                enableCellData.setOnPreferenceChangeListener(new CellDataToggleListener(this));
            }
        }
        CustomSwitchPreference showAppIcon = findPreference(getString(R.string.key_show_app_icon));
        if(showAppIcon != null){
            final String[] blockShowAppIconCarriers = requireActivity().getResources().getStringArray(R.array.blocked_show_app_icon_carrier_array);
            // The icon row is hidden only when neither icon nor launcher support exists and either
            // the carrier block is off or the carrier is on the blocked list. Example: both
            // supports false, block on and carrier not listed gives false, so the row stays.
            boolean hideAppIcon = !ViewUtils.isIconSupported(requireActivity()) && !ViewUtils.isLauncherSupported(requireActivity()) &&
                    (!ViewUtils.isCarrierBlockEnabled(requireActivity()) || ViewUtils.isCarrierInList(requireActivity(),blockShowAppIconCarriers));
            if (hideAppIcon) {
                getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_show_app_icon));
            } else {
                mHiddenKeys.add(showAppIcon.getKey());
                showAppIcon.setChecked(getGMPreferenceManager().isAppIconShown());
                showAppIcon.setOnPreferenceChangeListener(new ShowAppIconListener(showAppIcon, this));
            }
        }
        CustomPreference feedback = findPreference(getString(R.string.key_feedback));
        // The intent is resolved even when the feedback row is missing and may be null. The row is
        // made visible only when the intent is non-null and game center is on.
        Intent feedbackIntent = mODFManager.resolveFeedbackIntent();
        if(feedback != null){
            feedback.setVisible(ViewUtils.isGameCenterEnabled(requireActivity()) && (feedbackIntent != null));
        }
        if (feedback != null && feedback.isVisible()) {
            mHiddenKeys.add(feedback.getKey());
        }
        if(feedback != null){
            // The listener receives the same possibly null intent, but the row can be clicked only
            // while it is visible, which requires a non-null intent.
            feedback.setOnPreferenceClickListener(new IntentLaunchClickListener(feedbackIntent, this));
        }
        if(mHiddenKeys.isEmpty()) {
            // With no visible or kept entries recorded, the empty category header is removed.
            getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_more)); // hide more category
        }
        TwoStatePreference bypoassSecure = findPreference(getString(R.string.key_secure_screenshot));
        if(bypoassSecure != null){
            // The checked state comes from the stored secure-screenshot setting; no listener is
            // attached here.
            bypoassSecure.setChecked(getGMPreferenceManager().isSecureScreenshotEnabled());
        }
    }
    /**
     * The manager getters follow Kotlin's lateinit access pattern. A null field makes Intrinsics
     * throw UninitializedPropertyAccessException with the field name, and the following "throw
     * null" is never reached because that call always throws.
     */
    public final FeatureManager getFeatureManager() {
        FeatureManager featureManager = mFeatureManager;
        if (featureManager != null) {
            return featureManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mFeatureManager");
        throw null;
    }
    public final GameModePrefs getGMPreferenceManager() {
        GameModePrefs gameModePrefs = mGMPreferenceManager;
        if (gameModePrefs != null) {
            return gameModePrefs;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
        throw null;
    }
    public final NotificationManager getNotificationManager() {
        NotificationManager notificationManager = mNotificationManager;
        if (notificationManager != null) {
            return notificationManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mNotificationManager");
        throw null;
    }
    static {
        boolean z = DebugFlags.DEBUG;
        // The log tag is fixed once when the class loads, before any instance logs with it.
        TAG = DebugFlags.LogTags.getLogTag();

    }
}
