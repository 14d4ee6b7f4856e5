/*
 * Runs the sidebar edit screen inside a toolkit container. initiateEdit inflates the layout, wires
 * the profile spinner, both tile lists, the buttons, the adapter observers and the blur listener,
 * then asks OverlayHelper to load the saved profile. The loaded TileData comes back through
 * onTilesLoaded, which builds tiles and then either asks about enabled tiles that would disappear
 * or calls refreshAdapters to fill the edit list and, for the custom profile, the add panel.
 * saveChanges turns the edit list's order into TileData, launches SaveChangesCoroutine on an IO
 * scope and calls releaseViews, which undoes the setup. The adapters, preferences, helper and
 * feature manager are public fields that must be assigned before use; their getters throw when
 * they are null.
 */
package com.motorola.gamemode.overlay;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SidebarBinding;


import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;

import overlay.presets.DefaultTiles;

import features.FeatureManager;

import dorvaza.GameStats;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ui.handlers.BoolLogFormatter;

import org.json.JSONObject;

import overlay.coroutines.BlurUtils;
import overlay.coroutines.DialogActionClickListener;
import overlay.coroutines.DialogDismissClickListener;
import overlay.coroutines.DialogViews;
import overlay.coroutines.GameMoveObserver;
import overlay.coroutines.LaunchCheckClickListener;
import overlay.coroutines.LaunchDialogClickListener;
import overlay.coroutines.OverlayHelper;
import overlay.coroutines.OverlayTagClickListener;
import overlay.coroutines.SidebarLaunchClickListener;
import overlay.coroutines.SidebarOpenClickListener;
import overlay.coroutines.SpinnerItemSelectedListener;
import overlay.coroutines.TileAddObserver;
import overlay.coroutines.TileRemoveClickListener;
import overlay.coroutines.ToolkitClickListener;
import overlay.coroutines.VisibilityListener;

import app.alnetro.ModeSpinnerAdapter;
import app.callbacks.DisplayUtils;
import app.gamemode.panel.TileAdapter;
import app.gamemode.panel.ToolkitTileAdapter;

import app.alnetro.BaseTile;
import app.alnetro.GameProfile;

import app.firstlaunch.GameModePrefs;


import tilefactory.TileFactory;

import overlay.tiles.TileData;
import overlay.tiles.TileDataManager;
import overlay.tiles.TileListCallback;
import overlay.tiles.TileType;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * A {@link TileListCallback} that manages the state and functionality of the
 * sidebar edit UI.
 *
 * This class handles user interactions with the sidebar tiles, such as adding,
 * removing, and reordering tiles. It coordinates with other manager classes to
 * apply changes, and persists the updated profile to storage. It also controls
 * the dialogs associated with the edit view.
 */
public final class SidebarEditManager implements TileListCallback, VisibilityListener {
    /**
     * Log tag shared by every debug message here.
     */
    public static final String TAG = DebugFlags.LogTags.getLogTag();
    public SidebarBinding binding;
    public ConstraintLayout rootView;
    public FeatureManager featureManager;
    public boolean blurEnabled;
    public boolean compactMode;
    public boolean animationsEnabled;
    /**
     * IO dispatcher under a SupervisorJob, so one failed save does not cancel the scope for later
     * launches.
     */
    public final CoroutineScope scope;
    public TileAdapter editTileAdapter;
    public ToolkitTileAdapter addTileAdapter;
    public GameModePrefs preferenceManager;

    /**
     * Tiles built from the last loaded profile; these are what the edit adapter receives.
     */
    public final ArrayList<BaseTile> tiles;
    /**
     * Enabled tiles in this list whose ids are absent from a freshly loaded profile trigger the
     * remove dialog in onTilesLoaded.
     */
    public final ArrayList<BaseTile> currentTiles;
    /**
     * Spinner labels; index i is the label for the profile with ordinal i.
     */
    public final ArrayList<String> tileKeys;
    public int orientation;
    public String packageName;
    public OverlayManager listener;
    public GameProfile profile;
    public GameStats gameStats;
    /**
     * Ordinal of the saved profile, used as the spinner's starting position.
     */
    public int panelState;
    public LaunchController launchCallback;
    public AlertDialog dialog;
    /**
     * True only for the custom profile; it gates the add panel and its candidate tiles.
     */
    public boolean showExtraTiles;
    public OverlayHelper overlayHelper;
    /**
     * Candidate tiles for the add panel, rebuilt on each refreshAdapters call in custom mode.
     */
    public final ArrayList<BaseTile> extraTiles;
    public LinearLayoutCompat container;
    public final TileDataManager tileRegistry;
    public ArrayList<BaseTile> editedTiles;
    /**
     * Copy of the last loaded TileData, used by saveChanges to keep tiles that appear in neither
     * list.
     */
    public ArrayList originalTiles;
    public GameProfile savedProfile;
    public WindowManager windowManager;
    public final Context context;
    /**
     * Both observers are attached in initiateEdit and detached in releaseViews.
     */
    public final GameMoveObserver profileObserver;
    public final TileAddObserver tileObserver;
    /**
     * Stays -1 until initiateEdit sets it to the saved profile's ordinal.
     */
    public int selectedIndex;

    /**
     * Constructs a new SidebarEditManager.
     *
     * @param context The application's context.
     */
    public SidebarEditManager(Context context) {
        this.context = context;
        this.blurEnabled = true;
        this.compactMode = true;
        this.animationsEnabled = true;
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
        this.tiles = new ArrayList<>();
        this.currentTiles = new ArrayList<>();
        this.tileKeys = new ArrayList<>();
        this.selectedIndex = -1;
        this.originalTiles = new ArrayList();
        this.editedTiles = new ArrayList<>();
        // Placeholder until initiateEdit reads the saved profile; SaveChangesCoroutine reads this
        // field to pick its file name.
        this.profile = GameProfile.PRO;
        this.savedProfile = this.profile;
        this.extraTiles = new ArrayList<>();
        this.tileRegistry = new TileDataManager();
        new Handler(context.getMainLooper());
        this.profileObserver = new GameMoveObserver(this);
        this.tileObserver = new TileAddObserver(this);
    }

    /**
     * Opens the edit screen in the toolkit's container for the game packageName: the profile
     * spinner (Pro, Essential, Custom) on the saved profile, that profile's tiles in the edit list
     * and, for the custom profile, the tiles that can be added in the side panel. The tiles arrive
     * through onTilesLoaded once the profile is loaded. Back returns to the toolkit, a tap outside
     * to the sidebar icon (both ask first when something changed), done saves and closes.
     */
    public final void initiateEdit(String packageName, LinearLayoutCompat container) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "initiateEdit: " + packageName);
        }
        this.packageName = packageName;
        this.orientation = DisplayUtils.getDefaultDisplay(this.context).getRotation();
        // On a second call the previous screen is detached from its old container before the new
        // container replaces it.
        if (this.rootView != null && this.container != null) {
            this.container.removeView(this.rootView);
        }
        this.container = container;
        // With no container the package and orientation are still recorded, but nothing is shown
        // or loaded.
        if (container == null) {
            return;
        }
        container.removeAllViews();
        // The spinner's positions are the profiles' ordinals.
        this.profile = getPreferenceManager().getProfile();
        this.savedProfile = this.profile;
        this.panelState = this.profile.ordinal();
        this.selectedIndex = this.panelState;
        // Only the custom profile shows the add panel.
        this.showExtraTiles = this.profile == GameProfile.CUSTOM;
        this.tileKeys.clear();
        this.tileKeys.add(this.context.getString(R.string.toolkit_mode_pro));
        this.tileKeys.add(this.context.getString(R.string.toolkit_mode_essential));
        this.tileKeys.add(this.context.getString(R.string.toolkit_mode_custom));
        // Inflated without attaching, so the binding and listeners are in place before addView
        // below.
        View root = LayoutInflater.from(ViewUtils.createThemedContext(this.context)).inflate(R.layout.ov_sidebar_edit_screen, container, false);
        this.rootView = (ConstraintLayout) root;
        this.binding = new SidebarBinding(this.rootView, (CustomSpinner) root.findViewById(R.id.mode_spinner), root.findViewById(R.id.side_panel), (RecyclerView) root.findViewById(R.id.edit_list), (RecyclerView) root.findViewById(R.id.add_list));
        // Rows as in the toolkit panel: 2 span units with labels, 3 without.
        int rowSpan = getPreferenceManager().isToolkitLabelsShown() ? 2 : 3;
        this.binding.editList.setLayoutManager(new GridLayoutManager(this.context, rowSpan));
        this.binding.addList.setLayoutManager(new GridLayoutManager(this.context, rowSpan));
        this.binding.spinner.setAdapter(new ModeSpinnerAdapter(ViewUtils.getDisplayContext(this.context), this.tileKeys));
        this.binding.spinner.setSelection(this.panelState);
        // Handing the listener GameProfile.values() lets a spinner position map straight to a
        // profile.
        this.binding.spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(GameProfile.values(), this));
        root.findViewById(R.id.ov_back_arrow).setOnClickListener(new LaunchCheckClickListener(this));
        root.findViewById(R.id.cancel_view).setOnClickListener(new SidebarLaunchClickListener(this));
        root.findViewById(R.id.overlay_container).setOnClickListener(new OverlayTagClickListener());
        root.findViewById(R.id.reset_button).setOnClickListener(new ToolkitClickListener(0, this));
        root.findViewById(R.id.save_button).setOnClickListener(new SidebarOpenClickListener(this));
        // releaseViews detaches both observers.
        getEditTileAdapter().removeRequest.observeForever(this.profileObserver);
        getAddTileAdapter().selection.observeForever(this.tileObserver);
        container.addView(root);
        container.setVisibility(View.VISIBLE);
        // Registered as a blur state listener with the shared OverlayManager until releaseViews
        // removes it.
        this.listener = OverlayManager.provider.getInstance(this.context);
        this.listener.addBlurStateListener(this);
        // This manager is the load callback, so onTilesLoaded receives the profile's tiles.
        getOverlayHelper().loadProfile(this.profile, this, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onTilesLoaded(ArrayList currentList) {
        try {
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "mLoadTile:" + currentList);
            }

            // Earlier tiles are dropped so each load starts empty.
            this.tiles.clear();
            // Shallow copy: it holds the same TileData objects, whose extras are filled in below.
            this.originalTiles = (ArrayList) CollectionsKt.toMutableList((Collection) currentList);

            Iterator it = currentList.iterator();
            while (it.hasNext()) {
                TileData tileData = (TileData) it.next();
                // Each tile's extra, when present, gets the screen rotation and game package
                // before the tile is built; a tile without extra is built as is.
                JSONObject jSONObject = tileData.extra;
                if (jSONObject != null) {
                    jSONObject.put("orientation", this.orientation);
                }
                JSONObject jSONObject2 = tileData.extra;
                if (jSONObject2 != null) {
                    jSONObject2.put("package_name", this.packageName);
                }
                Context context = this.context;
                FeatureManager featureManager = this.featureManager;
                if (featureManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mFeatureManager");
                    throw null;
                }
                // Data the factory cannot turn into a tile is left out of tiles but stays in
                // originalTiles, so saveChanges still keeps it.
                BaseTile create = TileFactory.create(context, tileData, featureManager);
                if (create != null) {
                    this.tiles.add(create);
                }
            }
            ArrayList<BaseTile> arrayList = this.currentTiles;
            ArrayList arrayList2 = this.tiles;
            Intrinsics.checkNotNullParameter(arrayList, "currentList");
            // Builds an id index of the enabled loaded tiles; for a duplicate id the later tile
            // wins.
            ArrayList arrayList3 = new ArrayList();
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                Object next = it2.next();
                if (((BaseTile) next).isEnabled()) {
                    arrayList3.add(next);
                }
            }
            // Capacity covers the enabled count with a floor of 16, so three enabled tiles still
            // get a map of 16.
            int e = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(arrayList3, 10));
            if (e < 16) {
                e = 16;
            }
            Map linkedHashMap = new LinkedHashMap(e);
            Iterator it3 = arrayList3.iterator();
            while (it3.hasNext()) {
                Object next2 = it3.next();
                linkedHashMap.put(((BaseTile) next2).data.id, next2);
            }
            // enabled tiles that are shown now but missing from the loaded list
            final ArrayList arrayList4 = new ArrayList();
            Iterator it4 = arrayList.iterator();
            while (it4.hasNext()) {
                final Object next3 = it4.next();
                final BaseTile baseTile = (BaseTile) next3;
                boolean z = false;
                // Disabled tiles never count as missing. Example: currentTiles holds enabled A and
                // B, the loaded enabled tiles are A and C, so B is missing and the dialog is
                // built.
                if (baseTile.isEnabled() && !linkedHashMap.containsKey(baseTile.data.id)) {
                    z = true;
                }
                if (z) {
                    arrayList4.add(next3);
                }
            }
            // With something missing the adapters are not filled here; the positive button gets
            // the missing tiles and the loaded list, the negative one gets this manager.
            if (!arrayList4.isEmpty()) {
                getOverlayHelper();
                DialogViews createAlertDialog = OverlayHelper.createAlertDialog(ViewUtils.wrapContext(this.context), this.compactMode, this.blurEnabled);
                this.dialog = createAlertDialog.dialog;

                TextView textView = createAlertDialog.title;
                if (textView != null) {
                    textView.setText(R.string.toolkit_remove_tile_title);
                }
                TextView textView2 = createAlertDialog.message;
                if (textView2 != null) {
                    textView2.setText(R.string.toolkit_remove_tile_message);
                }
                TextView textView3 = createAlertDialog.positive;
                if (textView3 != null) {
                    textView3.setText(R.string.toolkit_remove_tile_positive);
                }
                TextView textView4 = createAlertDialog.positive;
                if (textView4 != null) {
                    textView4.setOnClickListener(new TileRemoveClickListener(this, arrayList4, currentList));
                }
                TextView textView5 = createAlertDialog.negative;
                if (textView5 != null) {
                    textView5.setText(R.string.toolkit_remove_tile_neative);
                }
                TextView textView6 = createAlertDialog.negative;
                if (textView6 != null) {
                    textView6.setOnClickListener(new DialogActionClickListener(0, this));
                }
            } else {
                // Nothing would disappear, so the lists are filled at once.
                refreshAdapters(currentList);
            }
        } catch (Throwable thrown) {
            // JSONObject.put can throw JSONException; it is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onVisibilityChanged(boolean value) {
        boolean z;
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("updateWindowForBlurs: ", value));
        }
        // Blur follows the value on the overlay container; after releaseViews rootView is null and
        // a null view is passed.
        BlurUtils.applyPanelBlur(this.context, this.rootView != null ? this.rootView.findViewById(R.id.overlay_container) : null, value);
        SidebarBinding sidebarBinding = this.binding;
        CustomSpinner customSpinner = sidebarBinding != null ? sidebarBinding.spinner : null;
        // Blur colours are used only when blur is requested and the window supports it; otherwise
        // the theme's surface colours are applied.
        if (!value || !BlurUtils.supportBlurOnWindows(this.context)) {
            z = false;
        } else {
            z = true;
        }
        // Without a binding, before initiateEdit or after releaseViews, no tint changes.
        if (sidebarBinding != null) {
            if (!z) {
                if (customSpinner != null && customSpinner.getPopupBackground() != null) {
                    customSpinner.getPopupBackground().setTint(ViewUtils.resolveColor(this.context, R.attr.colorSurface));
                }
                if (customSpinner != null && customSpinner.getBackground() != null) {
                    customSpinner.getBackground().setTint(ViewUtils.resolveColor(this.context, R.attr.colorSurface));
                }
                if (sidebarBinding.sidePanel != null && sidebarBinding.sidePanel.getBackground() != null) {
                    sidebarBinding.sidePanel.getBackground().setTint(ViewUtils.resolveColor(this.context, R.attr.colorSurfaceContainer));
                    return;
                }
                return;
            }
            if (customSpinner != null && customSpinner.getPopupBackground() != null) {
                customSpinner.getPopupBackground().setTint(this.context.getColor(R.color.blur_perf_mode_tile_popup_bg_color));
            }
            if (customSpinner != null && customSpinner.getBackground() != null) {
                customSpinner.getBackground().setTint(this.context.getColor(R.color.blur_perf_mode_tile_bg_color));
            }
            if (sidebarBinding.sidePanel != null && sidebarBinding.sidePanel.getBackground() != null) {
                sidebarBinding.sidePanel.getBackground().setTint(this.context.getColor(R.color.blur_perf_dashboard_bg_color));
            }
        }
    }

    /**
     * Each getter returns its field or throws UninitializedPropertyAccessException naming it when
     * it was never assigned; initiateEdit, saveChanges and releaseViews all go through the adapter
     * getters.
     */
    public final ToolkitTileAdapter getAddTileAdapter() {
        ToolkitTileAdapter toolkitTileAdapter = this.addTileAdapter;
        if (toolkitTileAdapter != null) {
            return toolkitTileAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAddTileAdapter");
        throw null;
    }

    public final TileAdapter getEditTileAdapter() {
        TileAdapter tileAdapter = this.editTileAdapter;
        if (tileAdapter != null) {
            return tileAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mEditTileAdapter");
        throw null;
    }

    /**
     * initiateEdit needs this to read the saved profile and the labels setting.
     */
    public final GameModePrefs getPreferenceManager() {
        GameModePrefs gameModePrefs = this.preferenceManager;
        if (gameModePrefs != null) {
            return gameModePrefs;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
        throw null;
    }

    /**
     * Profile loading and every dialog built here go through this helper.
     */
    public final OverlayHelper getOverlayHelper() {
        OverlayHelper overlayHelper = this.overlayHelper;
        if (overlayHelper != null) {
            return overlayHelper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mOverlayHelper");
        throw null;
    }

    /**
     * Removes all views from the window and cleans up resources.
     */
    public final void releaseViews() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "removeAllViews");
        }

        // Hides and detaches the screen only while both are still set, so a second call skips this
        // step.
        if (this.rootView != null && this.container != null) {
            this.container.setVisibility(View.GONE);
            this.container.removeView(this.rootView);
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        this.dialog = null;

        // Undoes the observeForever calls from initiateEdit; left attached, the adapters' live
        // data would keep calling this manager.
        getEditTileAdapter().removeRequest.removeObserver(this.profileObserver);
        getAddTileAdapter().selection.removeObserver(this.tileObserver);
        // The edit adapter's own remove dialog is closed too, so no dialog outlives the screen.
        final TileAdapter editTileAdapter = getEditTileAdapter();
        if (editTileAdapter.removeDialog != null) {
            editTileAdapter.removeDialog.dismiss();
        }

        editTileAdapter.removeDialog = null;

        if (this.listener != null) {
            this.listener.removeBlurStateListener(this);
        }
        this.listener = null;
        this.rootView = null;
        // Clearing adapters and spinner listeners drops the views' references to the adapters and
        // to this manager.
        if (this.binding != null) {
            RecyclerView recyclerView = this.binding.editList;
            if (recyclerView != null) {
                recyclerView.setAdapter(null);
            }
        }
        if (this.binding != null) {
            RecyclerView recyclerView2 = this.binding.addList;
            if (recyclerView2 != null) {
                recyclerView2.setAdapter(null);
            }
        }
        if (this.binding != null) {
            AppCompatSpinner appCompatSpinner = this.binding.spinner;
            if (appCompatSpinner != null) {
                appCompatSpinner.setAdapter(null);
            }
        }
        if (this.binding != null) {
            AdapterView adapterView = this.binding.spinner;
            if (adapterView != null) {
                adapterView.setOnItemSelectedListener(null);
            }
        }
        if (this.binding != null && this.binding.spinner != null) {
            this.binding.spinner.setSpinnerEventsListener(null);
        }
        this.container = null;
        // Lists are cleared and adapters refreshed empty; profile and originalTiles are left, and
        // a launched save holds its own TileData list, so clearing here does not affect it.
        this.editedTiles.clear();
        this.tiles.clear();
        editTileAdapter.tiles.clear();
        editTileAdapter.refresh();
        ToolkitTileAdapter addTileAdapter = getAddTileAdapter();
        addTileAdapter.tiles.clear();
        addTileAdapter.refresh();
        this.binding = null;
    }

    /**
     * Saves the current state of the sidebar to a profile and dismisses the edit panel.
     */
    public final void saveChanges() {
        ArrayList<TileData> savedTiles = new ArrayList<>();
        // Snapshot of the edit list in its on-screen order.
        this.editedTiles = new ArrayList<>(getEditTileAdapter().tiles);
        ArrayList<BaseTile> arrayList = getAddTileAdapter().tiles;

        for (int i2 = 0; i2 < this.editedTiles.size(); i2++) {
            // Position becomes the index: an edit list of A with span 2 then B with span 1 saves
            // (A, 2, 0) and (B, 1, 1).
            savedTiles.add(new TileData(this.editedTiles.get(i2).data.id, this.editedTiles.get(i2).getSpanSize(), i2));
        }
        // tiles that are neither in the edit list nor offered for adding are kept at the end
        Iterator it = this.originalTiles.iterator();
        // Each originally loaded tile is looked up first in the edit list, then in the add panel.
        while (it.hasNext()) {
            TileData tileData = (TileData) it.next();
            BaseTile found = null;
            Iterator<BaseTile> it2 = this.editedTiles.iterator();
            while (it2.hasNext()) {
                BaseTile next = it2.next();
                if (Intrinsics.areEqual(next.data.id, tileData.id)) {
                    found = next;
                    break;
                }
            }
            if (found == null) {
                Iterator<BaseTile> it3 = arrayList.iterator();
                while (it3.hasNext()) {
                    BaseTile next2 = it3.next();
                    if (Intrinsics.areEqual(next2.data.id, tileData.id)) {
                        found = next2;
                        break;
                    }
                }
                if (found == null) {
                    // Every leftover gets the same index, the edit list size: with two edited
                    // tiles each leftover is saved with index 2. A tile found in the add panel is
                    // not saved.
                    savedTiles.add(new TileData(tileData.id, tileData.spanSize, this.editedTiles.size()));
                }
            }
        }
        // The write runs on the IO scope; releaseViews runs right away without waiting for it.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveChangesCoroutine(savedTiles, this, null));
        releaseViews();
    }

    /**
     * Displays the confirmation dialog for the given launch mode.
     *
     * @param launchMode The launch mode handed to the dialog's buttons.
     */
    public final void showConfirmDialog(LaunchController.LaunchMode launchMode) {
        getOverlayHelper();
        DialogViews createAlertDialog = OverlayHelper.createAlertDialog(ViewUtils.wrapContext(this.context), this.compactMode, this.blurEnabled);
        // Kept so releaseViews can dismiss it.
        this.dialog = createAlertDialog.dialog;

        View view = createAlertDialog.positive;
        if (view != null) {
            // Both buttons carry the launch mode; title and message are not set here.
            view.setOnClickListener(new LaunchDialogClickListener(this, launchMode));
        }
        View view2 = createAlertDialog.negative;
        if (view2 != null) {
            view2.setOnClickListener(new DialogDismissClickListener(this, 0, launchMode));
        }
    }

    /**
     * Refreshes the adapters for the edit and add tile views.
     * @param allTileData The loaded tiles; default tiles among them are not offered for adding.
     */
    public final void refreshAdapters(List<TileData> allTileData) {
        try {
            // The edit adapter receives the built tiles with the current display flags.
            getEditTileAdapter().updateTiles(this.tiles, this.compactMode, this.blurEnabled, this.showExtraTiles);
            RecyclerView.LayoutManager layoutManager = null;
            RecyclerView recyclerView = this.binding != null ? this.binding.editList : null;
            if (recyclerView != null) {
                layoutManager = recyclerView.getLayoutManager();
            }
            // The lookup reads the adapter's current list on each call, so each tile's own span
            // sets its width: in the 2-column grid used with labels, a span-2 tile fills a row.
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public final int getSpanSize(int position) {
                        return SidebarEditManager.this.getEditTileAdapter().tiles.get(position).getSpanSize();
                    }
                });
            }
            // Add candidates are built only for the custom profile; otherwise the add adapter
            // keeps its previous tiles.
            if (this.showExtraTiles) {
                this.extraTiles.clear();
                TileDataManager tileDataManager = this.tileRegistry;
                Context context = this.context;
                boolean isToolkitLabelsShown = getPreferenceManager().isToolkitLabelsShown();
                Intrinsics.checkNotNullParameter(context, "context");
                ArrayList<TileData> loaded = new ArrayList<>();
                // compact is set from the labels flag before the candidate tiles are created and
                // indexed.
                tileDataManager.compact = isToolkitLabelsShown;
                // Candidates come from the default profile's tile types, then get indices from the
                // registry.
                Iterator it = TileDataManager.getTilesForProfile(DefaultTiles.PROFILE).iterator();
                while (it.hasNext()) {
                    loaded.add(TileDataManager.createTile((TileType) it.next()));
                }
                tileDataManager.assignIndices(loaded);
                ArrayList arrayList2 = (ArrayList) CollectionsKt.toMutableList((Collection) loaded);
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    TileData tileData2 = (TileData) it2.next();
                    TileData tileData = null;
                    // A candidate whose id is already in the loaded profile is skipped, so the add
                    // panel offers only tiles not yet there.
                    Iterator<TileData> it3 = allTileData.iterator();
                    while (it3.hasNext()) {
                        TileData next = it3.next();
                        if (Intrinsics.areEqual(next.id, tileData2.id)) {
                            tileData = next;
                            break;
                        }
                    }
                    if (tileData == null) {
                        JSONObject jSONObject = tileData2.extra;
                        if (jSONObject != null) {
                            jSONObject.put("orientation", this.orientation);
                        }
                        JSONObject jSONObject2 = tileData2.extra;
                        if (jSONObject2 != null) {
                            jSONObject2.put("package_name", this.packageName);
                        }
                        Context context2 = this.context;
                        FeatureManager featureManager = this.featureManager;
                        if (featureManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mFeatureManager");
                            throw null;
                        }
                        BaseTile create = TileFactory.create(context2, tileData2, featureManager);
                        if (create != null) {
                            this.extraTiles.add(create);
                        }
                    }
                }
                // The add adapter gets its own copy, so a later clear of extraTiles does not empty
                // it.
                getAddTileAdapter().tiles = new ArrayList<>(CollectionsKt.toList(this.extraTiles));
            }
            View view = this.binding != null ? this.binding.sidePanel : null;
            if (view != null) {
                // The side panel shows only for the custom profile.
                view.setVisibility(this.showExtraTiles ? View.VISIBLE : View.GONE);
            }
            RecyclerView recyclerView2 = this.binding != null ? this.binding.editList : null;
            if (recyclerView2 != null) {
                recyclerView2.setAdapter(getEditTileAdapter());
            }
            if (this.showExtraTiles) {
                RecyclerView recyclerView3 = this.binding != null ? this.binding.addList : null;
                // The add list gets its adapter only in custom mode.
                if (recyclerView3 != null) {
                    recyclerView3.setAdapter(getAddTileAdapter());
                }
            }
        } catch (Throwable thrown) {
            // JSONException from filling extras is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown as is; the return type only lets
        // callers write throw.
        throw (T) thrown;
    }
}
