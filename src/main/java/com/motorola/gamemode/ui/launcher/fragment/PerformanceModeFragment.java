/*
 * Screen for choosing a performance mode for one game, identified by the package name from
 * SharedViewModel. onAttach gets the apps manager, and onCreateView builds a GameSettingsViewModel
 * for that package and observes its settings, which push the stored id into the radio adapter.
 * onViewCreated builds that adapter from the available options, and onPause writes the adapter's
 * current selection back through the view model. The lifecycle order matters because each step
 * reads fields set by an earlier one and throws if they are still unset.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.NavArgsLazy;
import androidx.recyclerview.widget.RecyclerView;

import gamemode.ui.list.RadioButtonAdapter;

import app.manager.AppsManagerFacade;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.FeatureUtilsKt;
import com.motorola.gamemode.ui.BlankFragment;

import features.FeatureManager;
import features.PerformanceModeHelper;

import app.hilt.PerformanceModeFragmentBase;
import app.hilt.SharedViewModel;

import gamemode.launcher.flow.GameSettingsFactory;
import gamemode.launcher.flow.GameSettingsViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import java.util.ArrayList;

public final class PerformanceModeFragment extends PerformanceModeFragmentBase {
    /**
     * Log tag, also used by EntityObserverFunction.
     */
    public static final String TAG;
    public GameSettingsViewModel gameSpecificSettingsViewModel;
    public AppsManagerFacade appsManager;
    public View containerView;
    public RecyclerView recyclerView;
    /**
     * Created in onViewCreated and read by the settings observer and by onPause, both of which
     * throw if it is still unset.
     */
    public RadioButtonAdapter adapter;
    /**
     * Not assigned in this class; it must be set before onViewCreated runs or that method throws.
     */
    public FeatureManager featureManager;
    /**
     * Resolved from the fragment arguments on the first getValue() call, and supplies the game's
     * packageName for both loading and saving.
     */
    public final NavArgsLazy sharedViewModel = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(SharedViewModel.class), new ArgumentsProvider(this));

    static {
        boolean debug = DebugFlags.DEBUG;
        TAG = DebugFlags.LogTags.getLogTag();
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        String title = getString(com.motorola.gamemode.R.string.pref_title_perf_mode);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        applyToolbar(title, null, true);
        super.onActivityCreated(bundle);
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // onCreateView reads appsManager and throws if it is still unset, so it must be assigned here first.
        appsManager = AppsManagerFacade.Companion.getInstance(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(com.motorola.gamemode.R.layout.fragment_with_recycler_view_only, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        this.containerView = view;

        SharedViewModel value = (SharedViewModel) sharedViewModel.getValue();
        AppsManagerFacade appsManagerLocal = this.appsManager;
        if (appsManagerLocal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAppsManager");
            throw null;
        }
        String packageName = value.packageName;
        // The factory carries the package name and the apps manager, so the view model it creates
        // is bound to this one game.
        GameSettingsFactory factory = new GameSettingsFactory(packageName, appsManagerLocal);

        ViewModelStore owner = getViewModelStore();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(extras, "defaultCreationExtras");
        // Built on the fragment's own ViewModelStore, so the view model is scoped to this fragment
        // rather than to the activity.
        ViewModelProvider lookup = new ViewModelProvider(owner, factory, extras);
        KClass kClass = Reflection.getOrCreateKotlinClass(GameSettingsViewModel.class);
        String qualifiedName = kClass.getQualifiedName();
        // Local and anonymous classes have no qualified name, and the key below needs one.
        if (qualifiedName == null) {
            String message = "Local and anonymous classes can not be ViewModels".toString();
            throw new IllegalArgumentException(message);
        }
        // Uses the same key format as ViewModelProvider's default lookup, so an instance already
        // held in this store under that key is returned instead of a second one being created.
        GameSettingsViewModel viewModel = gameSpecificSettingsViewModel = (GameSettingsViewModel) lookup.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), GameSettingsViewModel.class);

        // Observing with the view lifecycle stops updates once the view is destroyed. LiveData
        // delivers only while that lifecycle is at least started, which comes after onViewCreated
        // has created the adapter the observer needs.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        EntityObserverFunction entityFunction = new EntityObserverFunction(this);
        ObserverAdapter observer = new ObserverAdapter(entityFunction);
        viewModel.settingsData.observe(viewLifecycleOwner, observer);

        View container = this.containerView;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContainerView");
            throw null;
        }
        // containerView is kept as well, because onViewCreated looks up the recycler view inside it.
        return container.getRootView();
    }

    @Override
    public final void onPause() {
        GameSettingsViewModel viewModel = this.gameSpecificSettingsViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGameSpecificSettingsViewModel");
            throw null;
        }
        SharedViewModel value = (SharedViewModel) sharedViewModel.getValue();
        RadioButtonAdapter adapterLocal = this.adapter;
        if (adapterLocal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        // The id the radio adapter holds now is saved for the game on every pause, whether the
        // user chose it or the observer pushed it in.
        int selectedId = adapterLocal.selectedId;
        viewModel.setPerformanceMode(value.packageName, selectedId);
        super.onPause();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        View container = this.containerView;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContainerView");
            throw null;
        }
        View view1 = container.findViewById(com.motorola.gamemode.R.id.recycler_view);
        Intrinsics.checkNotNullExpressionValue(view1, "findViewById(...)");
        this.recyclerView = (RecyclerView) view1;

        String tag = FeatureUtilsKt.TAG;
        // Copied into a mutable list so that the last option can be removed below without touching
        // the source list.
        ArrayList list = (ArrayList) CollectionsKt.toMutableList(FeatureUtilsKt.getPerfModeOptions(requireContext()));

        FeatureManager featureManagerLocal = this.featureManager;
        if (featureManagerLocal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFeatureManager");
            throw null;
        }
        // The high-performance feature counts as on only when its supported version is exactly
        // 1.0.
        boolean hpFeatureEnabled = featureManagerLocal.getSupportedVersion(com.motorola.gamemode.R.integer.high_performance_feature_id) == 1.0;
        // When the feature is on, the last option is dropped, so three options become two. The
        // isEmpty check keeps an empty list from calling remove with getLastIndex's -1.
        if (hpFeatureEnabled && !list.isEmpty()) {
            list.remove(CollectionsKt.getLastIndex(list));
        }

        // The adapter is built from the trimmed option list; the observer sets the stored
        // selection on it later.
        RadioButtonAdapter radioAdapter = new RadioButtonAdapter(requireContext(), list, 0, false, 0, 16);
        this.adapter = radioAdapter;
        RecyclerView recycler = this.recyclerView;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        recycler.setAdapter(radioAdapter);
    }
}
