package com.motorola.gamemode.overlay;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.common.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.alnetro.BaseTile;
import app.alnetro.TileBindAction;
import app.binding.DetailHeaderBinding;
import app.binding.OverlayPagerHolder;
import app.binding.ShortcutScreenBinding;
import app.callbacks.DisplayUtils;
import app.firstlaunch.GameModePrefs;
import app.gamemode.AppListProvider;
import app.gamemode.panel.FreeformIconAdapter;
import app.gamemode.panel.FreeformIconAdapter2;
import app.gamemode.panel.VisibilityAdapter;
import features.FeatureManager;
import gamelist.GameScope;
import gamemode.ui.list.FreeformAppAdapter;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import overlay.coroutines.AllAppsObserverCoroutineKt;
import overlay.coroutines.BlurUtils;
import overlay.coroutines.DismissClickListener;
import overlay.coroutines.FreeFormScreenSetup;
import overlay.coroutines.FreeformTileAdapter;
import overlay.coroutines.GameNameComparator;
import overlay.coroutines.ItemSpanSizeLookup;
import overlay.coroutines.OverlayButtonClickListener;
import overlay.coroutines.OverlayClickListener;
import overlay.coroutines.OverlayHelper;
import overlay.coroutines.ResetClickListener;
import overlay.coroutines.ShortcutScreenSetup;
import overlay.coroutines.ShowControlsClickListener;
import overlay.coroutines.SilentClickListener;
import overlay.coroutines.TabConfigurator;
import overlay.coroutines.VirtualButtonController;
import overlay.coroutines.WindowSetObserver;
import overlay.tiles.TileData;
import overlay.tiles.TileListCallback;
import tilefactory.TileFactory;

/**
 * The toolkit panel that opens from the sidebar icon over the game. It is inflated into the
 * toolkit container window (layout toolkit_panel) and pages between two screens: the shortcut
 * screen (the tiles of the chosen profile in a grid, with the side buttons for moments,
 * screenshot, recording, Twitch, settings, edit and Game Center) and the freeform screen (the
 * apps that open in a small window over the game, and their selection). Closing the panel tells
 * onEventListener which screen, if any, comes next. The DI component fills its fields.
 */
public final class ToolkitOverlayController implements ToolkitController, TileListCallback, BaseTile.TileCallback {
    public static final String TAG = DebugFlags.LogTags.getLogTag();
    public final Context context;
    public OverlayHelper overlayHelper;
    public GameModePrefs preferenceManager;
    public AppListProvider uiConfig;
    public FeatureManager featureManager;
    public VisibilityAdapter shortcutTileAdapter;
    public OdfLogger odfLogger;
    public FreeformTileAdapter toolkitOverlayAdapter;
    public OverlayHost sidePanel;
    public FreeformIconAdapter freeFormMainAdapter;
    public FreeformIconAdapter2 freeformEditAdapter;
    public FreeformAppAdapter freeformSelectAdapter;
    public LaunchController onEventListener;
    public OverlayPagerHolder toolkitBinding;
    public ShortcutScreenBinding mainBinding;
    public DetailHeaderBinding freeformBinding;
    public WindowManager windowManager;
    public Handler mainHandler;
    public LinearLayoutCompat container;
    public VirtualButtonController virtualTriggerManager;
    public String packageName;
    public boolean showOnLeft = true;
    public boolean isShowing;
    public final HashSet<String> enabledPackages = new HashSet<>();
    public final ArrayList<BaseTile> shortcutTiles = new ArrayList<>();
    public final ResetClickListener adapterCallback = new ResetClickListener(this);
    public final WindowSetObserver freeformSelectionObserver = new WindowSetObserver(this);

    public ToolkitOverlayController(Context context) {
        this.context = context;
    }

    public final OverlayHelper getOverlayHelper() {
        OverlayHelper helper = this.overlayHelper;
        if (helper != null) {
            return helper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mOverlayHelper");
        throw null;
    }

    public final GameModePrefs getPreferenceManager() {
        GameModePrefs prefs = this.preferenceManager;
        if (prefs != null) {
            return prefs;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
        throw null;
    }

    public final FeatureManager getFeatureManager() {
        FeatureManager manager = this.featureManager;
        if (manager != null) {
            return manager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mFeatureManager");
        throw null;
    }

    public final FreeformIconAdapter2 getFreeformEditAdapter() {
        FreeformIconAdapter2 adapter = this.freeformEditAdapter;
        if (adapter != null) {
            return adapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mFreeformEditAdapter");
        throw null;
    }

    public final FreeformAppAdapter getFreeformSelectAdapter() {
        FreeformAppAdapter adapter = this.freeformSelectAdapter;
        if (adapter != null) {
            return adapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mFreeformSelectAdapter");
        throw null;
    }

    /**
     * Opens the panel in the toolkit container, on the side the sidebar icon sits. A null
     * container (no toolkit window yet) shows nothing.
     */
    public final void showToolkit(boolean showOnLeft, String packageName, LinearLayoutCompat container, VirtualButtonController virtualTriggerManager) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "showToolkit: left=" + showOnLeft + " package=" + packageName);
        }
        this.showOnLeft = showOnLeft;
        this.packageName = packageName;
        this.virtualTriggerManager = virtualTriggerManager;
        this.mainHandler = new Handler(this.context.getMainLooper());
        this.windowManager = this.context.getSystemService(WindowManager.class);
        if (container == null) {
            Log.e(TAG, "showToolkit: no toolkit container");
            return;
        }
        // A panel still shown is removed first, so the container never holds two.
        if (this.isShowing) {
            tearDown();
        }
        this.container = container;
        View rootView = LayoutInflater.from(ViewUtils.getDisplayContext(this.context)).inflate(R.layout.toolkit_panel, container, false);
        View cancelView = ViewBindings.findChildViewById(rootView, R.id.cancel_view);
        ConstraintLayout overlayContainer = ViewBindings.findChildViewById(rootView, R.id.overlay_container);
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
        if (cancelView == null || overlayContainer == null || tabLayout == null || viewPager == null) {
            int missingId = cancelView == null ? R.id.cancel_view : overlayContainer == null ? R.id.overlay_container : tabLayout == null ? R.id.tab_layout : R.id.view_pager;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        OverlayPagerHolder binding = new OverlayPagerHolder((ConstraintLayout) rootView, cancelView, overlayContainer, tabLayout, viewPager);
        this.toolkitBinding = binding;
        // The panel keeps to the icon's side of the screen.
        ConstraintLayout.LayoutParams panelParams = (ConstraintLayout.LayoutParams) overlayContainer.getLayoutParams();
        if (showOnLeft) {
            panelParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            panelParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
        } else {
            panelParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
            panelParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        overlayContainer.setLayoutParams(panelParams);
        // A tap beside the panel closes it; a tap on the panel itself does nothing.
        cancelView.setOnClickListener(new DismissClickListener(this));
        overlayContainer.setOnClickListener(new SilentClickListener());
        OverlayHost host = this.sidePanel;
        if (host != null) {
            host.overlayController = this;
            host.anchorView = rootView.findViewById(R.id.screenshot_flash);
        }
        FreeformTileAdapter pagerAdapter = this.toolkitOverlayAdapter;
        if (pagerAdapter != null) {
            pagerAdapter.onTileClick = new ShortcutScreenSetup(this);
            pagerAdapter.onFreeformClick = new FreeFormScreenSetup(this);
            viewPager.setAdapter(pagerAdapter);
        }
        boolean showFreeformTab = getFeatureManager().isFeatureSupported(R.integer.freeform_feature_id);
        new TabLayoutMediator(tabLayout, viewPager, new TabConfigurator(this, showFreeformTab)).attach();
        container.setGravity(showOnLeft ? Gravity.START : Gravity.END);
        container.addView(rootView);
        container.setVisibility(View.VISIBLE);
        this.isShowing = true;
        OdfLogger logger = this.odfLogger;
        if (logger != null) {
            logger.log(OdfLogger.FeatureType.TOOLKIT, "Toolkit expanded");
        }
    }

    /**
     * Closes the panel and hands on to onEventListener: openScreen with LAUNCH_EDIT opens the edit
     * screen, with LAUNCH_MOMENTS the moments screen, with LAUNCH_NONE the settings; without
     * openScreen the sidebar icon comes back.
     */
    public final void hideToolkit(boolean openScreen, LaunchController.LaunchMode launchMode) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "hideToolkit: " + openScreen + " " + launchMode);
        }
        OdfLogger logger = this.odfLogger;
        if (logger != null) {
            logger.log(OdfLogger.FeatureType.TOOLKIT, "Toolkit collapsed");
        }
        tearDown();
        LaunchController listener = this.onEventListener;
        if (listener != null) {
            listener.launch(openScreen, launchMode, false);
        }
    }

    @Override
    public final void setToolkitVisible(boolean visible, LaunchController.LaunchMode launchMode) {
        hideToolkit(visible, launchMode == null ? LaunchController.LaunchMode.LAUNCH_NONE : launchMode);
    }

    /**
     * Removes the panel from its container and stops its tiles. Safe to call when nothing is
     * shown.
     */
    public final void tearDown() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "tearDown: isShowing=" + this.isShowing);
        }
        ArrayList<BaseTile> stoppedTiles = new ArrayList<>(this.shortcutTiles);
        for (BaseTile tile : this.shortcutTiles) {
            tile.setVisibility(BaseTile.TileVisibility.INVISIBLE);
            if (tile.controller != null) {
                tile.controller.cancelTasks();
            }
        }
        this.shortcutTiles.clear();
        VisibilityAdapter tileAdapter = this.shortcutTileAdapter;
        if (tileAdapter != null) {
            tileAdapter.tiles.clear();
        }
        if (this.freeformEditAdapter != null) {
            this.freeformEditAdapter.selectedPackages.removeObserver(this.freeformSelectionObserver);
        }
        if (this.freeformSelectAdapter != null) {
            this.freeformSelectAdapter.getSelectedPackages().removeObserver(this.freeformSelectionObserver);
        }
        OverlayPagerHolder binding = this.toolkitBinding;
        if (binding != null) {
            binding.viewPager.setAdapter(null);
            LinearLayoutCompat layout = this.container;
            if (layout != null) {
                layout.removeView(binding.root);
                layout.setVisibility(View.GONE);
            }
        }
        // The tiles' workers end once the panel's views are gone: the unbinding queued on them as
        // the views detached still runs first. Their handlers stay, so a later post to them is
        // dropped and starts no new thread.
        for (BaseTile tile : stoppedTiles) {
            if (tile.controller != null && tile.controller.thread != null) {
                tile.controller.thread.quitSafely();
            }
        }
        OverlayHost host = this.sidePanel;
        if (host != null) {
            host.overlayController = null;
            host.anchorView = null;
        }
        this.toolkitBinding = null;
        this.mainBinding = null;
        this.freeformBinding = null;
        this.isShowing = false;
    }

    /**
     * The tiles of the profile, loaded by OverlayHelper.loadProfile from the shortcut screen
     * setup: each is built, bound and shown in the grid.
     */
    @Override
    public final void onTilesLoaded(ArrayList tiles) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onTilesLoaded: " + tiles);
        }
        ShortcutScreenBinding binding = this.mainBinding;
        if (binding == null) {
            return;
        }
        this.shortcutTiles.clear();
        int rotation = DisplayUtils.getDefaultDisplay(this.context).getRotation();
        boolean labelsShown = getPreferenceManager().isToolkitLabelsShown();
        for (Object item : tiles) {
            TileData tileData = (TileData) item;
            // Tiles that act on the game read its package and the screen orientation.
            JSONObject extra = tileData.extra;
            if (extra != null) {
                try {
                    extra.put("orientation", rotation);
                    extra.put("package_name", this.packageName);
                } catch (JSONException e) {
                    Log.e(TAG, "onTilesLoaded: " + e.getMessage());
                }
            }
            BaseTile tile = TileFactory.create(this.context, tileData, getFeatureManager());
            if (tile == null) {
                continue;
            }
            tile.showLabel = labelsShown;
            tile.stateListener = new SidebarStateListener(this);
            this.shortcutTiles.add(tile);
        }
        VisibilityAdapter tileAdapter = this.shortcutTileAdapter;
        RecyclerView recyclerView = binding.recyclerView;
        if (tileAdapter != null) {
            tileAdapter.tiles.clear();
            tileAdapter.tiles.addAll(this.shortcutTiles);
            recyclerView.setAdapter(tileAdapter);
            tileAdapter.notifyDataSetChanged();
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new ItemSpanSizeLookup(this));
        }
        // Without tiles the empty state shows; a tap on it opens the edit screen.
        boolean empty = this.shortcutTiles.isEmpty();
        binding.emptyState.root.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.emptyState.root.setOnClickListener(new OverlayClickListener(0, this));
        setUpSidePanelButtons(binding);
        for (BaseTile tile : this.shortcutTiles) {
            new TileBindAction(tile, this.mainHandler, this).invoke();
        }
    }

    /** The side buttons of the shortcut screen are handled by the side panel host. */
    private void setUpSidePanelButtons(ShortcutScreenBinding binding) {
        OverlayHost host = this.sidePanel;
        if (host == null) {
            return;
        }
        View panel = binding.sidePanel.scrollView;
        int[] ids = {R.id.edit_button, R.id.games_button, R.id.moment_button, R.id.screenrecord_button,
                R.id.screenshot_button, R.id.setting_button, R.id.twitch_button};
        for (int id : ids) {
            View button = panel.findViewById(id);
            if (button != null) {
                button.setOnClickListener(new OverlayButtonClickListener(0, host));
            }
        }
    }

    /** A tile sent the user out of the game (settings, permission): the panel closes. */
    @Override
    public final void onExternalTrigger(BaseTile tile) {
        hideToolkit(false, LaunchController.LaunchMode.LAUNCH_NONE);
    }

    /** Blurs the game behind the panel when the system allows window blur. */
    public final void setUpSidePanelBlur(boolean blurEnabled) {
        OverlayPagerHolder binding = this.toolkitBinding;
        BlurUtils.applyPanelBlur(this.context, binding != null ? binding.overlayContainer : null, blurEnabled);
        for (BaseTile tile : this.shortcutTiles) {
            tile.blurEnabled = blurEnabled;
        }
    }

    /**
     * Shows the saved freeform apps, sorted by name, as icons that open them in a small window.
     */
    public final void updateFreeformList(List<String> freeformApps) {
        ArrayList<String> sorted = new ArrayList<>(freeformApps);
        Collections.sort(sorted, new GameNameComparator<String>(this));
        this.enabledPackages.clear();
        this.enabledPackages.addAll(sorted);
        FreeformIconAdapter adapter = this.freeFormMainAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFreeFormMainAdapter");
            throw null;
        }
        adapter.items.clear();
        adapter.items.addAll(sorted);
        adapter.notifyDataSetChanged();
        DetailHeaderBinding binding = this.freeformBinding;
        if (binding == null) {
            return;
        }
        binding.innerBinding.root.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.listView.setVisibility(View.VISIBLE);
        binding.listView.setLayoutManager(new GridLayoutManager(this.context, getPreferenceManager().isToolkitLabelsShown() ? 2 : 3));
        binding.listView.setAdapter(adapter);
    }

    /** No freeform app saved: the empty state shows, and a tap on it starts the selection. */
    public final void setUpEmptyFreeformScreen() {
        DetailHeaderBinding binding = this.freeformBinding;
        if (binding == null) {
            return;
        }
        ConstraintLayout emptyState = binding.innerBinding.root;
        emptyState.setVisibility(View.VISIBLE);
        binding.listView.setVisibility(View.GONE);
        binding.iconImage.setVisibility(View.INVISIBLE);
        emptyState.setOnClickListener(new ShowControlsClickListener(this, emptyState));
    }

    /**
     * The selection list of the freeform screen: every app that can open in freeform, the saved
     * ones checked. Changes of the selection go to enabledPackages; ResetClickListener saves them.
     */
    public final void setUpFreeformAppList() {
        DetailHeaderBinding binding = this.freeformBinding;
        FreeformIconAdapter2 editAdapter = getFreeformEditAdapter();
        editAdapter.selectedPackages.observeForever(this.freeformSelectionObserver);
        getFreeformSelectAdapter().getSelectedPackages().observeForever(this.freeformSelectionObserver);
        if (binding != null) {
            binding.listView.setVisibility(View.VISIBLE);
            binding.listView.setLayoutManager(new LinearLayoutManager(this.context));
            binding.listView.setAdapter(editAdapter);
        }
        BuildersKt.launch(GameScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> AllAppsObserverCoroutineKt.AllAppsObserverCoroutine(this, continuation));
    }
}
