/*
 * Shows a grid of games that can be uninstalled and keeps it in step with two ViewModels: an
 * activity-scoped StateViewModel whose flags and title this screen sets, and a fragment-scoped
 * GameUninstallViewmodel that syncs games and publishes the selection. onCreateView inflates the
 * binding and decides the portrait layout. onViewCreated updates the shared state and defers grid
 * setup until the view has a width. setupRecyclerView sizes the cards, starts the sync job and
 * wires the observers; onResume starts the uninstall coroutine again and onDestroyView tears the
 * list down. gameUninstallAdapter must be assigned before the view is created, or
 * getGameUninstallAdapter throws.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;

import app.binding.UninstallBaseBinding;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import app.callbacks.DisplayUtils;
import com.motorola.gamemode.ui.launcher.viewmodel.GameUninstallViewmodel;

import app.moments.MomentsInstruHelper;
import com.motorola.gamemode.ui.launcher.GridSpacingDecoration;

import app.hilt.GameUninstallHiltBase;
import app.hilt.GameUninstallNavigation;
import app.hilt.GameUninstallSelectionHandler;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.adapter.GameUninstallAdapter;

import gamemode.launcher.flow.SyncMomentsDbJobKt;
import gamemode.launcher.flow.StateViewModel;
import gamemode.launcher.flow.UninstallGamesCoroutine;

public final class GameUninstallFragment extends GameUninstallHiltBase {
    /**
     * Activity-scoped: its store, factory and extras all come from the hosting activity, so other
     * fragments of that activity get the same instance.
     */
    public final ViewModelLazy uninstallViewModel;
    /**
     * Fragment-scoped: the store owner is this fragment, so the instance lives as long as the
     * fragment's own ViewModel store.
     */
    public final ViewModelLazy gameUninstallViewModel;
    /**
     * Non-null only between onCreateView and onDestroyView; setupRecyclerView and onViewCreated
     * fail with NullPointerException outside that window.
     */
    public UninstallBaseBinding binding;
    public GameUninstallAdapter gameUninstallAdapter;
    public MomentsInstruHelper spacer;
    /**
     * True for portrait or multi-window. It selects 3 columns instead of 7 and adds bottom padding
     * for the navigation bar.
     */
    public boolean isPortrait;

    public GameUninstallFragment() {
        super();
        this.uninstallViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(StateViewModel.class),
                new StoreOwnerProvider(this), new DefaultFactoryProvider(this), new FactoryProvider(this));
        // One shared lazy owner feeds the store, factory and extras providers, so the owner
        // producer runs once; NONE skips synchronisation, so the first getValue must not race
        // across threads.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelStoreProvider(new FragmentProvider(this)));
        this.gameUninstallViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(GameUninstallViewmodel.class),
                new OwnerStoreProvider(ownerLazy), new OwnerFactoryProvider(this, ownerLazy),
                new OwnerExtrasProvider(ownerLazy));
        // Default only until onCreateView reads the configuration.
        this.isPortrait = true;
    }

    /**
     * Needs the laid-out view width for card scaling, so it runs only after the view has been
     * measured; a call after onDestroyView fails on the null binding.
     */
    public static final void setupRecyclerView(GameUninstallFragment fragment, View view) {
        UninstallBaseBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        binding.uninstallList.setAdapter(fragment.getGameUninstallAdapter());
        // Worked scale example with a 1080 px width, 18 px cell padding, 54 px margin and 300 px
        // card: portrait gives (1080 - 18*2*3 - 54*2) / 3 / 300 = 864 / 3 / 300 = 0.96, so cards
        // shrink slightly to fit three columns.
        int spanCount;
        if (fragment.isPortrait) {
            UninstallBaseBinding paddedBinding = fragment.binding;
            Intrinsics.checkNotNull(paddedBinding);
            String tag = DisplayUtils.TAG;
            int navigationBarHeight = DisplayUtils.getNavigationBarHeight(fragment.requireContext());
            // Bottom padding equal to the navigation bar height keeps the last row clear of that
            // bar's area.
            paddedBinding.uninstallList.setPadding(0, 0, 0, navigationBarHeight);
            spanCount = 3;
        } else {
            spanCount = 7;
        }
        // Scale cards so that spanCount of them fill the available width
        fragment.getGameUninstallAdapter().setScale((float) (view.getWidth()
                - fragment.getResources().getDimensionPixelSize(R.dimen.padding_6dp) * 2 * spanCount
                - fragment.getResources().getDimensionPixelSize(R.dimen.margin_18dp) * 2) / spanCount
                / fragment.getResources().getDimensionPixelSize(R.dimen.game_edit_card_width));
        UninstallBaseBinding layoutBinding = fragment.binding;
        Intrinsics.checkNotNull(layoutBinding);
        // Uses the same span count as the scale formula, so the computed card size fills each row.
        GridLayoutManager manager = new GridLayoutManager(fragment.getActivity(), spanCount);
        layoutBinding.uninstallList.setLayoutManager(manager);
        Context context = fragment.requireContext();
        // Uses the same padding dimension as the scale formula; each call adds another decoration,
        // so a second setup would stack spacing.
        GridSpacingDecoration decoration = new GridSpacingDecoration(context, R.dimen.padding_6dp);
        UninstallBaseBinding decorationBinding = fragment.binding;
        Intrinsics.checkNotNull(decorationBinding);
        decorationBinding.uninstallList.addItemDecoration(decoration);
        ViewModelLazy gameUninstallViewModel = fragment.gameUninstallViewModel;
        GameUninstallViewmodel uninstallViewmodel = (GameUninstallViewmodel) gameUninstallViewModel.getValue();
        Context loadContext = fragment.requireContext();
        // Runs the moments database sync in the ViewModel's scope, so it is cancelled when the
        // ViewModel is cleared, not when the view is destroyed.
        BuildersKt.launch(ViewModelKt.getViewModelScope(uninstallViewmodel), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> SyncMomentsDbJobKt.syncMomentsDbJob(uninstallViewmodel, loadContext, continuation));
        LiveData games = ((GameUninstallViewmodel) gameUninstallViewModel.getValue()).selectedGamesLiveData;
        LifecycleOwner owner = fragment.getViewLifecycleOwner();
        GameUninstallSelectionHandler listObserver = new GameUninstallSelectionHandler(fragment);
        // Observed with the view lifecycle owner, so selection updates stop and the observer is
        // removed when the view is destroyed, before the binding is nulled.
        games.observe(owner, new LiveDataObserver(listObserver));
        // Item clicks go to GameUninstallNavigation, built with this fragment.
        fragment.getGameUninstallAdapter().setOnItemClick(new GameUninstallNavigation(fragment));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = (UninstallBaseBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_game_uninstall,
                container, false);
        Configuration config = this.getResources().getConfiguration();
        // Configuration orientation 1 is portrait; multi-window mode also counts as portrait,
        // whatever the device orientation.
        this.isPortrait = (config.orientation == 1) || (this.requireActivity().isInMultiWindowMode());
        ViewDataBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    /**
     * Throws UninitializedPropertyAccessException if the adapter was never assigned.
     */
    public final GameUninstallAdapter getGameUninstallAdapter() {
        GameUninstallAdapter gameUninstallAdapter = this.gameUninstallAdapter;
        if (gameUninstallAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGameUninstallAdapter");
            throw null;
        }
        return gameUninstallAdapter;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the items and detaching the adapter means neither the RecyclerView nor the
        // adapter keeps old content after the view is gone; the binding is dropped last.
        this.getGameUninstallAdapter().getItems().clear();
        UninstallBaseBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        binding.uninstallList.setAdapter(null);
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Starts a new UninstallGamesCoroutine in the ViewModel scope on every resume; earlier
        // runs are not cancelled here.
        GameUninstallViewmodel uninstallViewmodel = (GameUninstallViewmodel) this.gameUninstallViewModel.getValue();
        Context appContext = this.requireContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
        BuildersKt.launch(ViewModelKt.getViewModelScope(uninstallViewmodel), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> new UninstallGamesCoroutine(uninstallViewmodel).run(continuation));
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = this.getContext();
        if (context != null) {
            // The cast requires an AppCompatActivity host; any other host throws
            // ClassCastException.
            AppCompatActivity activity = (AppCompatActivity) this.requireActivity();
            UninstallBaseBinding binding = this.binding;
            Intrinsics.checkNotNull(binding);
            activity.setSupportActionBar(binding.toolbar);
            ((StateViewModel) this.uninstallViewModel.getValue()).setFlag(true);
            ((StateViewModel) this.uninstallViewModel.getValue()).signalDone();
            ((StateViewModel) this.uninstallViewModel.getValue()).settingsData.setValue(Boolean.FALSE);
            // The title goes into the same activity-scoped instance as the flag updates just
            // above.
            StateViewModel stateViewModel = (StateViewModel) this.uninstallViewModel.getValue();
            String title = context.getString(R.string.uninstall_game);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            stateViewModel.messageData.setValue(title);
        }

        // The width is needed for card scaling: setup runs now if layout is already done,
        // otherwise it waits for the next layout pass.
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            setupRecyclerView(this, view);
        } else {
            view.addOnLayoutChangeListener(
                    new View.OnLayoutChangeListener() {
                        @Override
                        public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                int oldTop, int oldRight, int oldBottom) {
                            // The listener removes itself first, so setup runs once rather than on
                            // every later layout change.
                            v.removeOnLayoutChangeListener(this);
                            GameUninstallFragment.setupRecyclerView(GameUninstallFragment.this, view);
                        }
                    });
        }
    }

    static {
        boolean debug = DebugFlags.DEBUG;
        DebugFlags.Companion.isLoggable();
    }
}
