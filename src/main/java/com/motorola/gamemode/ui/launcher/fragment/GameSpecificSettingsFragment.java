/*
 * Shows the settings screen for one game, whose package comes from the navigation arguments. A
 * view model built for that package emits a stored settings entity, and PreferenceStateBinder
 * writes each emission into the preference widgets. updatePreferences removes preferences for
 * features the device or package does not support and attaches listeners to the rest. It runs
 * during view creation and again on every resume, just before the observer is registered again. A
 * feature id delivered through the current back stack entry's saved state turns the matching
 * feature on. Acoustic lighting first needs audio permission and a screen capture grant, requested
 * through two result launchers registered during view creation.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import app.manager.AppsManagerFacade;

import gamemode.cli.refreshrate.CliDisplayRefreshRateHelper;

import com.motorola.gamemode.GMPersistentService;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.SystemUtils;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.common.ObserverAdapter;
import com.motorola.gamemode.ui.CustomListPreference;
import com.motorola.gamemode.ui.CustomSwitchPreference;

import gamemode.ui.list.CornerDetectionClickListener;

import features.AcousticLightingHelper;
import features.DisplayRefreshRateHelper;
import features.FeatureManager;
import features.PalmRejectionHelper;

import app.gamemode.AppListProvider;

import app.gamemode.system.BuildFlags;
import app.gamemode.system.FeatureCleanupAction;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import app.firstlaunch.GameModePrefs;

import gamemode.launcher.flow.GameSettingsFactory;
import gamemode.launcher.flow.GameSettingsViewModel;

import app.hilt.AcousticLightPreferenceListener;
import app.hilt.AppDetailsSettingsClickListener;
import app.hilt.AudioCaptureResultListener;
import app.hilt.DarkAwareChangeListener;
import app.hilt.DialogShowAllCapsListener;
import app.hilt.DownScaleNavigationListener;
import app.hilt.GameSettingsToggleListener;
import app.hilt.GameSettingsToggleListener2;
import com.motorola.gamemode.ui.launcher.GameSpecificSettingsArgs;
import app.hilt.GameSpecificSettingsClickListener;
import app.hilt.GameSpecificSettingsHiltBase;
import app.hilt.RefreshRateChangeListener;
import app.hilt.TouchSensitivityPreferenceListener;

import v4.MicPermissionResultListener;
import v4.WifiLowLatencyPreferenceListener;


import java.util.ArrayList;
import java.util.Collection;

/**
 * The preference XML passed to the base constructor defines every preference this class later
 * removes or wires. The fields below are read through null checks that throw
 * UninitializedPropertyAccessException naming the field while it is still unset.
 */
public final class GameSpecificSettingsFragment extends GameSpecificSettingsHiltBase {
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    public AppListProvider gameListManager;
    public GameModePrefs gmPreferenceManager;
    public GameSettingsViewModel gameSpecificSettingsViewModel;
    public ActivityResultLauncher micPermissionLauncher;
    public ActivityResultLauncher mediaProjectionLauncher;
    /**
     * Reports which features and feature versions the device or a package supports;
     * updatePreferences consults it for almost every preference.
     */
    public FeatureManager featureManager;
    public AppsManagerFacade appsManager;
    /**
     * A separate feature manager, read only to decide the refresh-rate list's first-line summary
     * and its device-specific label.
     */
    public app.cli.FeatureManager clIFeatureManager;
    /**
     * Builds GameSpecificSettingsArgs from the arguments Bundle on first access. The provider
     * throws if the fragment has no arguments.
     */
    public final NavArgsLazy navArgs = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(GameSpecificSettingsArgs.class), new FragmentArgumentsProvider(this));

    public GameSpecificSettingsFragment() {
        super(R.xml.preference_game_specific);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppListProvider appListProvider = this.gameListManager;
        if (appListProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGameListManager");
            throw null;
        }
        // The game's display name is inserted into the action bar title string; checkNotNull
        // throws if the package has no known name.
        String appName = appListProvider.getAppName(getArgs().packageName);
        Intrinsics.checkNotNull(appName);
        String title = getResources().getString(R.string.game_app_name_settings_action_bar_title, new Object[]{appName});
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        // openSettingsTarget belongs to the base class; this fragment only supplies the formatted
        // title.
        openSettingsTarget(title, true);
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Set here, before onCreate, because onCreateView needs it for the view model factory and
        // throws if it is still null.
        this.appsManager = AppsManagerFacade.Companion.getInstance(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press finishes the whole activity only when the caller set close_activity.
        // getArguments is checked first so requireArguments cannot throw.
        if (getArguments() != null && requireArguments().getBoolean("close_activity")) {
            // Back press finishes the host activity
            final class CloseActivityCallback extends Lambda implements Function1 {
                CloseActivityCallback() {
                    super(1);
                }

                @Override
                public final Object invoke(Object o) {
                    Intrinsics.checkNotNullParameter((OnBackPressedCallback) o, "$this$addCallback");
                    requireActivity().finish();
                    return Unit.INSTANCE;
                }
            }
            // The callback is bound to this fragment's lifecycle, so it is active only while the
            // fragment is started and is dropped when the fragment is destroyed.
            OnBackPressedDispatcherKt.addCallback(requireActivity().getOnBackPressedDispatcher(), this, true, new CloseActivityCallback());
        }
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onCreateView");
        }

        String packageName = getArgs().packageName;
        AppsManagerFacade appsManagerFacade = this.appsManager;
        if (appsManagerFacade != null) {
            // The factory receives the package name, so the view model it builds serves this one
            // game.
            final GameSettingsFactory factory = new GameSettingsFactory(packageName, appsManagerFacade);

            ViewModelStore store = getViewModelStore();
            CreationExtras extras = getDefaultViewModelCreationExtras();

            ViewModelProvider lookup = new ViewModelProvider(store, factory, extras);

            KClass kClass = Reflection.getOrCreateKotlinClass(
                    GameSettingsViewModel.class);

            String qualifiedName = kClass.getQualifiedName();
            if (qualifiedName != null) {
                // The key is the one ViewModelProvider.get(Class) would build, so any default
                // lookup on this store returns the same instance, and that instance survives
                // configuration changes with the store.
                this.gameSpecificSettingsViewModel = (GameSettingsViewModel) lookup.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), GameSettingsViewModel.class);
            } else {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }

            // Both launchers must be registered before the fragment reaches STARTED, and view
            // creation meets that rule. Their results go to listener objects that hold this
            // fragment.
            this.mediaProjectionLauncher = (ActivityResultLauncher) registerForActivityResult(new StartActivityForResult(), new AudioCaptureResultListener(this));
            this.micPermissionLauncher = (ActivityResultLauncher) registerForActivityResult(new RequestPermission(), new MicPermissionResultListener(this));

            // Prunes unsupported preferences and attaches listeners before the base class returns
            // the view.
            updatePreferences();
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        Intrinsics.throwUninitializedPropertyAccessException("mAppsManager");
        throw null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onResume");
        }
        // Repeats the pruning and listener wiring on every resume.
        updatePreferences();
        GameSettingsViewModel gameSettingsViewModel = this.gameSpecificSettingsViewModel;
        if (gameSettingsViewModel != null) {
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            PreferenceStateBinder binder = new PreferenceStateBinder(this);
            LiveDataObserverAdapter observer = new LiveDataObserverAdapter(binder);
            // Observers from earlier resumes are removed first. Each resume builds a new binder
            // that never equals the old one, so without this call the observers would pile up.
            gameSettingsViewModel.settingsData.removeObservers(viewLifecycleOwner);
            // Each emitted entity, or a default one when it is null, is written into the
            // preference widgets.
            gameSettingsViewModel.settingsData.observe(viewLifecycleOwner, observer);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mGameSpecificSettingsViewModel");
        throw null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Handles a feature id that arrives after a tutorial. Each recognised id marks that
        // feature's tutorial as shown and switches the feature on for this package through the
        // view model; an unmatched id does nothing.
        final class TutorialCompleteListener extends Lambda implements Function1 {
            TutorialCompleteListener() {
                super(1);
            }

            @Override
            public final Object invoke(Object o) {
                int featureId = ((Number) o).intValue();
                if (featureId == AcousticLightingHelper.FEATURE_ID) {
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "tut complete: AL");
                    }
                    // Acoustic lighting also disables its dialog. It toggles the feature only when
                    // checkAndRequestPermissions reports nothing left to request; otherwise a
                    // permission or capture flow starts instead.
                    getGMPreferenceManager().disableAcousticLightDialog();
                    if (!checkAndRequestPermissions()) {
                        GameSettingsViewModel gameSettingsViewModel = gameSpecificSettingsViewModel;
                        if (gameSettingsViewModel != null) {
                            gameSettingsViewModel.toggleAcousticLight(getArgs().packageName);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mGameSpecificSettingsViewModel");
                            throw null;
                        }
                    }
                } else if (featureId == R.integer.display_enhancement_feature_id) {
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "tut complete: Dark Aware");
                    }
                    getGMPreferenceManager().setFeatureTutorialShown("dark_aware_tutorial");
                    GameSettingsViewModel gameSettingsViewModel = gameSpecificSettingsViewModel;
                    if (gameSettingsViewModel != null) {
                        gameSettingsViewModel.toggleDarkAware(getArgs().packageName);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mGameSpecificSettingsViewModel");
                        throw null;
                    }
                } else if (featureId == R.integer.high_performance_feature_id) {
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "tut complete: Performance Mode");
                    }
                    getGMPreferenceManager().setFeatureTutorialShown("high_performance_tutorial");
                    GameSettingsViewModel gameSettingsViewModel = gameSpecificSettingsViewModel;
                    if (gameSettingsViewModel != null) {
                        // Passes level 1 here, where the other branches toggle their feature.
                        gameSettingsViewModel.setPerformanceMode(getArgs().packageName, 1);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mGameSpecificSettingsViewModel");
                        throw null;
                    }
                } else if (featureId == R.integer.touch_sensitivity_feature_id) {
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "tut complete: Touch Sensitivity");
                    }
                    getGMPreferenceManager().setFeatureTutorialShown("touch_sensitivity_tutorial");
                    GameSettingsViewModel gameSettingsViewModel = gameSpecificSettingsViewModel;
                    if (gameSettingsViewModel != null) {
                        gameSettingsViewModel.toggleTouchSensitivity(getArgs().packageName);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mGameSpecificSettingsViewModel");
                        throw null;
                    }
                } else if (featureId == R.integer.wifi_low_latency_feature_id) {
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "tut complete: Wifi low latency");
                    }
                    getGMPreferenceManager().setFeatureTutorialShown("wifi_low_latency_tutorial");
                    GameSettingsViewModel gameSettingsViewModel = gameSpecificSettingsViewModel;
                    if (gameSettingsViewModel != null) {
                        // Wi-Fi low latency is set to true outright rather than toggled.
                        gameSettingsViewModel.setWifiLowLatency(getArgs().packageName, true);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mGameSpecificSettingsViewModel");
                        throw null;
                    }
                }

                return Unit.INSTANCE;
            }
        }

        TutorialCompleteListener listener = new TutorialCompleteListener();

        // Both entries come from the same call, so they refer to the same current destination.
        NavBackStackEntry homeEntry = NavHostFragment.findNavController(this).getCurrentBackStackEntry();
        NavBackStackEntry currentEntry = NavHostFragment.findNavController(this).getCurrentBackStackEntry();
        if (currentEntry != null) {
            SavedStateHandle handle = currentEntry.getSavedStateHandle();
            if (handle != null) {
                // Reuse the "featureId" live data of the handle, creating and registering it when missing
                LiveData featureIdLiveData = handle.getLiveData("featureId");
                FeatureCleanupAction observer = new FeatureCleanupAction(listener, homeEntry);
                // The observer follows the view's lifecycle, so it stops when the view is
                // destroyed and is attached again on each view creation.
                featureIdLiveData.observe(getViewLifecycleOwner(), new ObserverAdapter(observer));
            }
        }

        Context context = getContext();
        Number systemBarHeightPx = null;
        if (context != null) {
            // Stays null when the fragment has no context, and then all padding below is skipped.
            systemBarHeightPx = SystemUtils.SystemHelper.getNavBarHeight(context);
        }

        View listView = getListView();
        Intrinsics.checkNotNullExpressionValue(listView, "getListView(...)");
        if (systemBarHeightPx != null) {
            int heightPx = systemBarHeightPx.intValue();
            Context ctx = getContext();
            if (ctx != null) {
                // densityDpi divided by 160 gives pixels per dp. For example, a 126 px bar at 480
                // dpi gives a scale of 3.0 and a value of 42.
                float dpMultiplier = (float) ctx.getResources().getDisplayMetrics().densityDpi / 160.0f;
                if (DebugFlags.DEBUG) {
                    Log.d(SystemUtils.logTag, "convertPixelsToDp; value = " + ((float) heightPx / dpMultiplier));
                }
                // The converted value replaces the pixel count and is what the padding below uses;
                // without a context it becomes null and no padding is set.
                systemBarHeightPx = (int) ((float) heightPx / dpMultiplier);
            } else {
                systemBarHeightPx = null;
            }
        }

        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. In landscape the value pads left
        // and right; otherwise it pads only the bottom.
        if (getResources().getConfiguration().orientation == 2) {
            if (systemBarHeightPx != null) {
                int value = systemBarHeightPx.intValue();
                listView.setPadding(value, 0, value, 0);
            }
        } else if (systemBarHeightPx != null) {
            listView.setPadding(0, 0, 0, systemBarHeightPx.intValue());
        }
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference)
    {
        Intrinsics.checkNotNullParameter(preference, "preference");
        CustomListPreference.ListDialogFragment dialog = null;
        // Only a CustomListPreference with firstLineSummary gets the custom dialog; every other
        // preference goes to the base class dialog.
        if (preference instanceof CustomListPreference && ((CustomListPreference) preference).firstLineSummary) {
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "onDisplayPreferenceDialog: show custom list preference dialog");
            }
            String key = preference.getKey();
            Intrinsics.checkNotNullExpressionValue(key, "getKey(...)");
            Bundle bundle = new Bundle();
            // The dialog later finds its preference by this key through its target fragment, so
            // the key and the target must both be set before show.
            bundle.putString("key", key);
            dialog = new CustomListPreference.ListDialogFragment();
            dialog.setArguments(bundle);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
        if (dialog != null) {
            dialog.setTargetFragment(this, 0);
        }
        if (dialog != null) {
            dialog.show(getParentFragmentManager(), "dialog_preference");
        }
    }

    /**
     * Every call goes through the lazy args holder, and the first call throws if the fragment has
     * no arguments.
     */
    public final GameSpecificSettingsArgs getArgs() {
        return (GameSpecificSettingsArgs) this.navArgs.getValue();
    }

    public final FeatureManager getFeatureManager() {
        FeatureManager featureManager = this.featureManager;
        if (featureManager != null) {
            return featureManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mFeatureManager");
        throw null;
    }

    public final GameModePrefs getGMPreferenceManager() {
        GameModePrefs gameModePrefs = this.gmPreferenceManager;
        if (gameModePrefs != null) {
            return gameModePrefs;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
        throw null;
    }

    /**
     * Opens the tutorial screen for one feature and passes packageName and featureId in the
     * bundle.
     */
    public final void navigateToTutorial(int featureId) {
        String packageName = getArgs().packageName;
        Intrinsics.checkNotNullParameter(packageName, "packageName");

        NavController navController = NavHostFragment.findNavController(this);
        Intrinsics.checkNotNullParameter(navController, "<this>");
        try {
            Bundle bundle = new Bundle();
            bundle.putString("packageName", packageName);
            bundle.putInt("featureId", featureId);
            navController.navigate(R.id.actions_launch_tutorial, bundle);
        } catch (IllegalArgumentException unused) {
            Log.e(ViewUtils.TAG, "Can not navigate to destination");
        }
    }

    /**
     * Can run many times: removePreferenceRecursively returns false for a key that is already
     * gone, and each listener set here replaces the one set before.
     */
    public final void updatePreferences() {
        double performanceVersion = getFeatureManager().getSupportedVersion(R.integer.high_performance_feature_id);
        // A supported version of exactly 1.0 or 2.0 keeps the performance-mode entry and gives it
        // a click listener; any other version removes that entry as well. The high-performance
        // switch is removed in both cases.
        if (performanceVersion == 2.0d || performanceVersion == 1.0d)
        {
            getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_high_performance));
            Preference findPreference = findPreference(getString(R.string.key_performance_mode));
            if (findPreference != null) {
                findPreference.setOnPreferenceClickListener(new GameSpecificSettingsClickListener(this));
            }
        } else {
            getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_high_performance));
            getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_performance_mode));
        }
        // The switch is looked up before the support check, so if the feature is supported but the
        // switch is missing, no listener is attached.
        CustomSwitchPreference customSwitchPreference = (CustomSwitchPreference) findPreference(getString(R.string.key_touch_sensitivity));
        if (!getFeatureManager().isFeatureSupported(R.integer.touch_sensitivity_feature_id)) {
            getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_touch_sensitivity));
        } else if (customSwitchPreference != null) {
            customSwitchPreference.setOnPreferenceChangeListener(new TouchSensitivityPreferenceListener(this));
        }
        CustomSwitchPreference customSwitchPreference2 = (CustomSwitchPreference) findPreference(getString(R.string.key_dark_aware));
        if (!getFeatureManager().isFeatureSupported(R.integer.display_enhancement_feature_id)) {
            getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_dark_aware));
        } else if (customSwitchPreference2 != null) {
            customSwitchPreference2.setOnPreferenceChangeListener(new DarkAwareChangeListener(this));
        }
        Preference findPreference2 = findPreference(getString(R.string.key_acoustic_lighting));
        // Acoustic lighting is checked per package, not per device, and only while its preference
        // still exists.
        if (findPreference2 != null) {
            if (!getFeatureManager().isPackageFeatureSupported(getArgs().packageName, AcousticLightingHelper.FEATURE_ID)) {
                getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_acoustic_lighting));
            } else {
                findPreference2.setOnPreferenceChangeListener(new AcousticLightPreferenceListener(this));
            }
        }
        // Palm rejection is also checked per package. Version 1.0 keeps only the simple switch
        // with a change listener, and 1.1 keeps only the advanced entry with a click listener. Any
        // other supported version keeps both preferences and attaches no listener.
        if (!getFeatureManager().isPackageFeatureSupported(getArgs().packageName, PalmRejectionHelper.PALM_REJECTION_FEATURE_ID)) {
            getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_palm_rejection_gs));
            getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_palm_rejection_adv_gs));
        } else {
            double palmRejectionVersion = getFeatureManager().getSupportedVersion(PalmRejectionHelper.PALM_REJECTION_FEATURE_ID);
            if (palmRejectionVersion == 1.0d) {
                getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_palm_rejection_adv_gs));
                CustomSwitchPreference customSwitchPreference3 = (CustomSwitchPreference) findPreference(getString(R.string.key_palm_rejection_gs));
                if (customSwitchPreference3 != null) {
                    customSwitchPreference3.setOnPreferenceChangeListener(new GameSettingsToggleListener2(this));
                }
            } else {
                if (palmRejectionVersion == 1.1d) {
                    getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_palm_rejection_gs));
                    Preference findPreference3 = findPreference(getString(R.string.key_palm_rejection_adv_gs));
                    if (findPreference3 != null) {
                        findPreference3.setOnPreferenceClickListener(new CornerDetectionClickListener(this));
                    }
                }
            }
        }
        // The refresh-rate lists are rebuilt on each pass. The whole preference is removed
        // afterwards if the device does not support the feature.
        CustomListPreference customListPreference = (CustomListPreference) findPreference(getString(R.string.key_display_refresh_rate));
        if (customListPreference != null) {
            app.cli.FeatureManager cliFeatureManager = this.clIFeatureManager;
            if (cliFeatureManager != null) {
                // This flag decides whether the list uses first-line summaries, which sends its
                // dialog through onDisplayPreferenceDialog. It also decides whether the last label
                // is replaced below.
                boolean isFeatureEnabled = cliFeatureManager.isFeatureEnabled(CliDisplayRefreshRateHelper.FeatureIds.INSTANCE.getFeatureId());
                customListPreference.setFirstLineSummary(isFeatureEnabled);
                Iterable refreshRates = ViewUtils.getSupportedRefreshRates(
                        requireContext());
                // Entry values are the rates as integer strings; rates 60, 90 and 120 give "60",
                // "90" and "120". PreferenceStateBinder stores the current value in the same form.
                ArrayList entryValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(refreshRates, 10));
                for (Number rate : (Iterable<Number>) refreshRates) {
                    entryValues.add(String.valueOf(rate.intValue()));
                }
                Iterable supportedRates = ViewUtils.getSupportedRefreshRates(requireContext());
                // Labels come from a second call that lists the rates in the same order, so label
                // i describes value i.
                ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(supportedRates, 10));
                for (Number rate : (Iterable<Number>) supportedRates) {
                    labels.add(ViewUtils.getRefreshRateLabel(requireContext(), rate.intValue()));
                }
                Collection entries = labels;
                if (isFeatureEnabled) {
                    String deviceRefreshRateLabel = ViewUtils.getDeviceRefreshRateLabel(
                            requireContext(),
                            BuildFlags.getDeviceName());
                    if (deviceRefreshRateLabel != null) {
                        // Only the last label is replaced. The last rate then shows the
                        // device-specific label while its stored value stays the plain number.
                        ArrayList mutableEntries = (ArrayList) CollectionsKt.toMutableList(entries);
                        mutableEntries.remove(mutableEntries.size() - 1);
                        mutableEntries.add(deviceRefreshRateLabel);
                        entries = mutableEntries;
                    }
                }
                if (getFeatureManager().isFeatureSupported(DisplayRefreshRateHelper.FEATURE_ID)) {
                    // Entries and values are passed as parallel arrays, and the list preference
                    // matches the stored value to its label by position.
                    customListPreference.setEntries((CharSequence[]) entries.toArray(new String[0]));
                    customListPreference.setEntryValues((CharSequence[]) entryValues.toArray(new String[0]));
                    customListPreference.setOnPreferenceChangeListener(new RefreshRateChangeListener(this));
                } else {
                    getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_display_refresh_rate));
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mCLIFeatureManager");
                throw null;
            }
        }
        CustomSwitchPreference customSwitchPreference4 = (CustomSwitchPreference) findPreference(getString(R.string.key_notch));
        if (customSwitchPreference4 != null) {
            // The full-screen switch takes its checked state from the system, not from the view
            // model entity, and it is refreshed on every pass.
            customSwitchPreference4.setChecked(SystemUtils.SystemHelper.isForcedImmersiveFullScreen2(requireContext(), getArgs().packageName));
        }
        if (customSwitchPreference4 != null) {
            if (!getFeatureManager().isPackageFeatureSupported(getArgs().packageName, R.integer.allowfullscreen_feature_id)) {
                getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_notch));
            } else {
                customSwitchPreference4.setOnPreferenceChangeListener(new GameSettingsToggleListener(this));
            }
        }
        Preference findPreference5 = findPreference(getString(R.string.key_down_scale));
        if (findPreference5 != null) {
            // Downscaling is checked per device, and its preference gets a click listener instead
            // of a change listener.
            if (getFeatureManager().isFeatureSupported(R.integer.downscaling_feature_id)) {
                findPreference5.setOnPreferenceClickListener(new DownScaleNavigationListener(this));
            } else {
                getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_down_scale));
            }
        }
        CustomSwitchPreference customSwitchPreference5 = (CustomSwitchPreference) findPreference(getString(R.string.key_wifi_low_latency));
        // Wi-Fi low latency is checked per package.
        if (!getFeatureManager().isPackageFeatureSupported(getArgs().packageName, R.integer.wifi_low_latency_feature_id)) {
            getPreferenceScreen().removePreferenceRecursively(getString(R.string.key_wifi_low_latency));
        } else if (customSwitchPreference5 != null) {
            customSwitchPreference5.setOnPreferenceChangeListener(new WifiLowLatencyPreferenceListener(this));
        }
    }

    /**
     * Returns false only when a projection intent is already held and RECORD_AUDIO is granted, so
     * the caller may go ahead. Otherwise it starts exactly one flow and returns true.
     */
    public final boolean checkAndRequestPermissions() {
        // True when a projection intent is already held and audio recording is granted
        boolean noneScreenCapture = GMPersistentService.mediaProjectionIntent != null &&
                (ContextCompat.checkSelfPermission(
                        requireContext(),
                        "android.permission.RECORD_AUDIO") == 0);
        if (!noneScreenCapture) {
            // A result of 0 is PERMISSION_GRANTED. With audio already granted, only the capture
            // grant is missing, so the screen capture prompt is launched.
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    "android.permission.RECORD_AUDIO") == 0)
            {
                requestScreenCapture();
            } else {
                // After an earlier denial the runtime prompt is not shown again; an explanatory
                // dialog is shown instead, and its positive button goes to the app-details
                // listener.
                if (getGMPreferenceManager().isRecordPermissionRequestDenied()) {
                    if (DebugFlags.DEBUG) Log.d(TAG, "showPermissionDialog: ");
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                    builder.setTitle(R.string.permission_dialog_title);
                    builder.setMessage(R.string.permission_dialog_msg);
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            R.string.permission_dialog_btn,
                            new AppDetailsSettingsClickListener(this));
                    AlertDialog alertDialog = builder.create();
                    Intrinsics.checkNotNullExpressionValue(alertDialog, "create(...)");
                    alertDialog.setOnShowListener(new DialogShowAllCapsListener(alertDialog));
                    alertDialog.show();
                } else {
                    ActivityResultLauncher launcher = this.micPermissionLauncher;
                    if (launcher != null) {
                        // The result goes to MicPermissionResultListener, which was registered in
                        // onCreateView.
                        launcher.launch("android.permission.RECORD_AUDIO");
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mMicPermissionLauncher");
                        throw null;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public final void requestScreenCapture() {
        // Clears the stored denial flag, then asks the system for a screen capture grant whose
        // result goes to AudioCaptureResultListener.
        getGMPreferenceManager().setRecordPermissionRequestDenied(false);
        Object systemService = requireContext().getApplicationContext().getSystemService(
                MediaProjectionManager.class);
        // Throws if this runs before onCreateView has registered the launcher.
        ActivityResultLauncher launcher = this.mediaProjectionLauncher;
        if (launcher != null) {
            Intent createScreenCaptureIntent = ((MediaProjectionManager) systemService).createScreenCaptureIntent();
            Intrinsics.checkNotNullExpressionValue(createScreenCaptureIntent, "createScreenCaptureIntent(...)");
            launcher.launch(createScreenCaptureIntent);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mMediaProjectionLauncher");
        throw null;
    }
}
