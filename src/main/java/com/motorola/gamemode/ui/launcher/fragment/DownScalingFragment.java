/*
 * Lets the user pick one of two downscaling options for a single package, then stores the choice
 * and applies it when the screen pauses. The package name comes from the fragment arguments
 * through packageViewModel. onAttach must set appsManager before onCreateView builds
 * GameSettingsViewModel, and the adapter created in onViewCreated is shared with ScalingObserver
 * and onPause. Stored settings flow from settingsData through ObserverWrapper and ScalingObserver
 * into the adapter's selection. In onPause, the selected id is saved to the package's
 * GameModeEntity and also sent as a float scale to setAppOptState.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.NavArgsLazy;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import gamemode.ui.list.RadioButtonAdapter;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.BlankFragment;

import app.hilt.DownScalingFragmentBase;
import app.hilt.SharedViewModel;

import gamemode.launcher.flow.GameSettingsViewModel;
import gamemode.launcher.flow.GameSettingsFactory;

import java.util.List;

import app.refreshrate.DisplayRateItem;

import motorola.core_services.misc.MotoExtendManager;

import app.manager.AppsManagerFacade;

import app.database.GameModeEntity;
import app.database.AppDefaults;


public final class DownScalingFragment extends DownScalingFragmentBase {
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    /**
     * Evaluated lazily. Each getValue reads the arguments through ArgumentsProvider, which throws
     * IllegalStateException if the fragment has none.
     */
    public final NavArgsLazy packageViewModel =
        new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(SharedViewModel.class), new ArgumentsProvider(this));


    /**
     * Set in onCreateView and read in onViewCreated to find the RecyclerView.
     */
    public View containerView;

    public RecyclerView recyclerView;

    /**
     * Created in onViewCreated. Its selectedId (100 or 70) is the value ScalingObserver updates
     * and onPause persists.
     */
    public RadioButtonAdapter adapter;
    public GameSettingsViewModel gameSpecificSettingsViewModel;

    public AppsManagerFacade appsManager;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        String string = this.getString(R.string.downscaling_toolbar_title);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The toolbar title comes from a string resource and is set before the base class handles
        // onActivityCreated.
        applyToolbar(string, null, true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // onCreateView throws when appsManager is still null, so it has to be set here first.
        this.appsManager = AppsManagerFacade.Companion.getInstance(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View viewInflated =
            inflater.inflate(R.layout.fragment_downscaling, container, false);
        Intrinsics.checkNotNullExpressionValue(viewInflated, "inflate(...)");
        this.containerView = viewInflated;

        // Reading the package here means the arguments must already be present when the view is
        // created.
        String pkg = ((SharedViewModel)this.packageViewModel.getValue()).packageName;
        AppsManagerFacade appsManager = this.appsManager;
        if (appsManager == null) {
            // This Kotlin helper always throws UninitializedPropertyAccessException, so the throw
            // null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("mAppsManager");
            throw null;
        } else {
            GameSettingsFactory gameSettingsFactory =
                new GameSettingsFactory(pkg, appsManager);

            ViewModelStore viewModelStore = this.getViewModelStore();
            CreationExtras creationExtras = this.getDefaultViewModelCreationExtras();
            // The factory receives the package and appsManager. It is only used when the
            // fragment's ViewModelStore has no instance under the key below.
            ViewModelProvider viewModelProvider =
                new ViewModelProvider(viewModelStore, gameSettingsFactory, creationExtras);
            KClass modelClass = Reflection.getOrCreateKotlinClass(GameSettingsViewModel.class);
            String qualifiedName = modelClass.getQualifiedName();
            if (qualifiedName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            // The key has the same form as ViewModelProvider's default key, so the fragment's
            // ViewModelStore returns the same instance while that store lives.
            this.gameSpecificSettingsViewModel =
                (GameSettingsViewModel)viewModelProvider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), GameSettingsViewModel.class);
            // Observing with the view lifecycle owner stops delivery when the view is destroyed.
            // LiveData only delivers while that owner is at least started, which is after
            // onViewCreated has created the adapter.
            LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();

            GameSettingsViewModel gameSpecificSettingsViewModel = this.gameSpecificSettingsViewModel;
            if (gameSpecificSettingsViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mGameSpecificSettingsViewModel");
                throw null;
            }

            // The chain runs from LiveData to ObserverWrapper.onChanged, then
            // ScalingObserver.invoke, then adapter.setSelectedId.
            ScalingObserver scalingObserver = new ScalingObserver(this);
            ObserverWrapper observerWrapper = new ObserverWrapper(scalingObserver);
            gameSpecificSettingsViewModel.settingsData.observe(lifecycleOwner, observerWrapper);


            View rootView = null;
            View containerView = this.containerView;
            if (containerView != null) {
                // The inflated view was not attached (attachToRoot false), so getRootView returns
                // that view itself.
                rootView = containerView.getRootView();
                return rootView;
            }

            Intrinsics.throwUninitializedPropertyAccessException("mContainerView");
            throw null;
        }
    }

    @Override
    public final void onPause() {
        // Both the view model and the adapter must exist. Otherwise
        // UninitializedPropertyAccessException is thrown and super.onPause is not reached.
        GameSettingsViewModel gameSpecificSettingsViewModel =
            this.gameSpecificSettingsViewModel;
        String string;
        if (gameSpecificSettingsViewModel != null) {
            string = ((SharedViewModel)this.packageViewModel.getValue()).packageName;
            RadioButtonAdapter adapter = this.adapter;
            if (adapter != null) {
                int selection = adapter.selectedId;
                boolean DEBUG = DebugFlags.DEBUG;
                if (DEBUG) {
                    Log.d(GameSettingsViewModel.TAG,
                        "setScalingFactor : package = " + string + " newValue = " + selection);
                }
                // Store the selected scale factor, creating the package entry if there is none yet
                GameModeEntity entity = gameSpecificSettingsViewModel.settingsData.getValue();
                // When no settings are loaded for the package, a default entity from
                // createDefaultGameMode is used, so the choice is still saved.
                if (entity == null) {
                    entity = AppDefaults.createDefaultGameMode(string);
                }
                entity.scaleFactor = selection;
                gameSpecificSettingsViewModel.appsManager.impl.saveEntity(entity);
                if (DEBUG) {
                    // These values are read again only to build the debug log line.
                    selection = this.adapter.selectedId;
                    string = ((SharedViewModel)this.packageViewModel.getValue()).packageName;
                    string = "onPause: " + selection + " PKG = " + string;
                    Log.d(TAG, string);
                }

                Bundle argument = new Bundle();
                float downscaleValue = 0;
                if (this.adapter != null) {
                    int selectedId = this.adapter.selectedId;
                    // Only id 70 maps to a reduced scale. For example, 70 becomes 0.7F, while 100
                    // or any other id becomes 1.0F.
                    if (selectedId == 70) {
                        downscaleValue = 0.7F;
                    } else {
                        downscaleValue = 1.0F;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }

                argument.putFloat("downscale", downscaleValue);
                MotoExtendManager motoExtendManager = MotoExtendManager.getInstance(this.getContext());

                String action = "game_downscale";

                SharedViewModel sharedViewModel =
                    (SharedViewModel)this.packageViewModel.getValue();

                String packageName = sharedViewModel.packageName;
                // The package gets the game_downscale action with a Bundle whose downscale float
                // is 0.7 or 1.0.
                motoExtendManager.setAppOptState(action, packageName, argument);
                // super.onPause runs only after the entity is saved and the scale is sent.
                super.onPause();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mGameSpecificSettingsViewModel");
            throw null;
        }
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        View containerView = this.containerView;
        if (containerView != null) {
            View recyclerViewFound = containerView.findViewById(R.id.recycler_view);
            Intrinsics.checkNotNullExpressionValue(recyclerViewFound, "findViewById(...)");
            this.recyclerView = (RecyclerView)recyclerViewFound;
            Context context = this.requireContext();
            // Two options are built. Their ids 100 and 70 are stored as scaleFactor, and onPause
            // maps them to 1.0 and 0.7.
            DisplayRateItem[] text = new DisplayRateItem[]{new DisplayRateItem(100,
                context.getString(R.string.downscaling_feature_original_title),
                context.getString(R.string.downscaling_feature_original_desc)),
                new DisplayRateItem(70,
                    context.getString(R.string.downscaling_feature_reduced),
                    context.getString(R.string.downscaling_feature_reduced_desc_70))};
            List list = CollectionsKt.listOf(text);
            Context adapterContext = this.requireContext();
            // The adapter is created before it is attached, so ScalingObserver can find it by the
            // time LiveData delivers.
            this.adapter = new RadioButtonAdapter(adapterContext, list, 100, false, 0, 16);
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                RadioButtonAdapter adapter = this.adapter;
                if (adapter != null) {
                    recyclerView.setAdapter(adapter);
                    return;
                }

                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }

            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }

        Intrinsics.throwUninitializedPropertyAccessException("mContainerView");
        throw null;
    }
}
