/*
 * Shows a game's moments inside a container the caller supplies, and takes them down again.
 * showMoments inflates the screen and binds it to this overlay, then puts the shared adapter into
 * a three-column grid. It registers this overlay as a blur listener with the OverlayManager
 * singleton and starts the load on a fresh IO coroutine scope. removeAllViews reverses each of
 * those steps and ends with resetViews, which clears the selection state. collapse tells the
 * panel, then calls removeAllViews; onVisibilityChanged applies blur to the bound root for as long
 * as a binding exists.
 */
package com.motorola.gamemode.overlay;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.common.ViewUtils;

import java.util.ArrayList;

import app.adapter.MomentsAdapter;
import app.binding.OverlayScreenBinding;
import app.binding.OverlayScreenBindingImpl;
import logging.BoolLog;
import com.motorola.gamemode.moments.database.MomentsRepository;
import app.firstlaunch.GameModePrefs;
import dorvaza.GameStats;
import app.ui.handlers.BoolLogFormatter;
import overlay.coroutines.BlurUtils;
import overlay.coroutines.CountTextUpdater;
import overlay.coroutines.LoadMomentsCoroutineKt;
import overlay.coroutines.OverlayHelper;
import overlay.coroutines.SwitchVisibilityAction;
import overlay.coroutines.TileSpanSizeLookup;
import overlay.coroutines.VisibilityListener;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class MomentsOverlay implements VisibilityListener {
    /**
     * Log tag shared with OverlayManager's lookup, fixed once in the static block.
     */
    public static final String tag;
    public final Context context;
    public Context mContext;
    public CoroutineScope mDisposable;
    public GameModePrefs mPrefs;
    public String mPrefsPackageName;
    public OverlayHelper mUIState;
    public View mView;
    public OverlayManager mViewGroup;
    public MomentsRepository mViewModel;
    public OverlayScreenBinding mViewPresentation;
    public WindowManager mWindowManager;
    public final MomentsAdapter toastHelper;
    /**
     * Cleared together with the adapter's selection in resetViews.
     */
    public final ArrayList<Uri> deletedUris = new ArrayList<>();
    public LaunchController panel;
    /**
     * True from the end of showMoments until removeAllViews; it gates detaching mView from the
     * current container.
     */
    public boolean overlayAdded;
    public int mode;
    public int state;
    public LinearLayoutCompat container;
    /**
     * collapse requires this to be set and throws when it is null.
     */
    public OdfLogger mOdfLogger;
    public long timestamp;
    public boolean collapsible = true;
    public GameStats mGameStats;
    /**
     * Like collapsible, put back to true by removeAllViews, while state goes back to 0.
     */
    public boolean expanded = true;

    static {
        boolean debug = DebugFlags.DEBUG;
        tag = DebugFlags.LogTags.getLogTag();

    }

    /**
     * The adapter is created once per overlay and reused by every showMoments call; removeAllViews
     * empties its items but keeps it.
     */
    public MomentsOverlay(Context context) {
        this.context = context;
        this.toastHelper = new MomentsAdapter(context);
    }

    /**
     * Shows the game's moments in the toolkit container: a grid of its moments grouped by day,
     * loaded from the moments database (synced with MediaStore first) and kept up to date until
     * removeAllViews cancels the loading scope.
     */
    public final void showMoments(String packageName, LinearLayoutCompat container) {
        if (DebugFlags.DEBUG) {
            Log.d(tag, "showMoments: " + packageName);
        }
        this.mContext = this.context;
        this.mPrefsPackageName = packageName;
        // When a previous screen is still attached, its root is taken out of the old container
        // before the reference is replaced, so showing in a new container leaves nothing behind in
        // the old one.
        if (this.overlayAdded && this.container != null) {
            this.container.removeView(this.mView);
        }
        this.container = container;
        this.mWindowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // Inflated with no parent and not attached, because it is added to the container by hand
        // below.
        View rootView = LayoutInflater.from(ViewUtils.createThemedContext(this.context)).inflate(R.layout.ov_moments_screen, null, false);
        // The binding joins the panel's icons to this overlay (close, game, reset, and share and
        // trash of the selected captures); a long press on a moment starts a selection, which
        // shows those actions and counts the selected in the title.
        OverlayScreenBindingImpl binding = new OverlayScreenBindingImpl(null, rootView);
        binding.setViewModel(this);
        this.mViewPresentation = binding;
        this.toastHelper.setSelectionModeListener(new SwitchVisibilityAction(this));
        this.toastHelper.setSelectionCountListener(new CountTextUpdater(this));
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        // Date rows take the whole row, moments a third of it (TileSpanSizeLookup).
        GridLayoutManager layoutManager = new GridLayoutManager(this.context, 3);
        layoutManager.setSpanSizeLookup(new TileSpanSizeLookup(this, 3));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.toastHelper);
        // Clears whatever the container held, so the moments screen becomes its only child.
        container.removeAllViews();
        container.addView(rootView);
        container.setVisibility(View.VISIBLE);
        this.mView = rootView;
        this.overlayAdded = true;
        OverlayManager overlayManager = OverlayManager.provider.getInstance(this.context);
        this.mViewGroup = overlayManager;
        // Registration calls onVisibilityChanged at once, which is why the binding is stored
        // earlier: the blur is applied to this screen straight away.
        overlayManager.addBlurStateListener(this);
        this.mDisposable = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        // The load runs in mDisposable, so cancelling that scope in removeAllViews stops it.
        LoadMomentsCoroutineKt.launchMomentsLoad(this.mDisposable, this);
    }

    public final void collapse() {
        if (DebugFlags.DEBUG) {
            Log.d(tag, "closeSettingsView");
        }

        // Logs the collapse, tells the panel (if any) to launch with false, and then tears the
        // screen down.
        OdfLogger odfLogger = this.mOdfLogger;
        if (odfLogger != null) {
            odfLogger.log(OdfLogger.FeatureType.TOOLKIT, "Toolkit collapsed");
            LaunchController launchController = this.panel;
            if (launchController != null) {
                LaunchController.LaunchHelper.launch(launchController, false, null, 6);
            }

            this.removeAllViews();
            return;
        }
        // With no logger, this throws an uninitialized-property error naming mODFLogger, and
        // nothing is removed.
        Intrinsics.throwUninitializedPropertyAccessException("mODFLogger");
        throw null;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        boolean debug = DebugFlags.DEBUG;
        String string = tag;

        if (debug) {
            BoolLog.log("onBlurChanged: ", visible, string);
        }

        if (debug) {
            BoolLog.log("updateWindowForBlurs: ", visible, string);
        }

        OverlayScreenBinding binding = this.mViewPresentation;
        ConstraintLayout iViewGroup = null;
        if (binding != null) {
            iViewGroup = binding.permissionScreen;
        }

        BlurUtils.applyPanelBlur(this.context, iViewGroup, visible);
    }

    /**
     * Puts the header back to its non-selection look: action group hidden, close and game icons
     * shown, title reset to all moments. Every view lookup allows for a null binding, so when this
     * runs after unbinding, only the adapter and deletedUris are reset.
     */
    public final void resetViews() {
        OverlayScreenBinding binding = this.mViewPresentation;
        Group groupActions = null;
        if (binding != null) {
            groupActions = binding.groupActionMode;
        }
        if (groupActions != null) {
            groupActions.setVisibility(View.GONE);
        }

        OverlayScreenBinding binding1 = this.mViewPresentation;
        ImageView shareButton = null;
        if (binding1 != null) {
            shareButton = binding1.closeIcon;
        }
        if (shareButton != null) {
            shareButton.setVisibility(View.VISIBLE);
        }

        OverlayScreenBinding binding2 = this.mViewPresentation;
        ImageView sidebarIcon = null;
        if (binding2 != null) {
            sidebarIcon = binding2.gameIcon;
        }
        if (sidebarIcon != null) {
            sidebarIcon.setVisibility(View.VISIBLE);
        }

        OverlayScreenBinding binding3 = this.mViewPresentation;
        TextView permissionText = null;
        if (binding3 != null) {
            permissionText = binding3.overlayTitle;
        }
        if (permissionText != null) {
            permissionText.setText(this.context.getResources().getString(R.string.all_moments));
        }

        MomentsAdapter adapter = this.toastHelper;
        // Redraws with nothing selected (the adapter's clearSelection would call back here through
        // its selection listener).
        adapter.setHasSelection(false);
        adapter.getSelected().clear();
        adapter.getSelectedItems().clear();
        adapter.notifyDataSetChanged();
        this.deletedUris.clear();
    }

    public final void removeAllViews() {
        if (DebugFlags.DEBUG) {
            String message = BoolLogFormatter.format("removeAllViews: MomentsOverlayAdded: ", this.overlayAdded);
            Log.d(tag, message);
        }

        // The container is hidden and detached only while the screen is added, but the flag is
        // cleared in either case.
        if (this.overlayAdded) {
            LinearLayoutCompat layout = this.container;
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }

            ViewGroup parent = this.container;
            if (parent != null) {
                parent.removeView(this.mView);
            }

        }

        this.overlayAdded = false;
        CoroutineScope disposable = this.mDisposable;
        if (disposable != null) {
            // Cancelling the scope stops a load still running, so it cannot deliver moments to
            // views being torn down.
            CoroutineScopeKt.cancel(disposable, null);
        }

        this.mDisposable = null;
        OverlayScreenBinding binding = this.mViewPresentation;
        RecyclerView trRecyclerViewLayout = null;

        if (binding != null) {
            trRecyclerViewLayout = binding.recyclerView;
        }
        if (trRecyclerViewLayout != null) {
            // Detaches the reused adapter from this RecyclerView before the binding is dropped.
            trRecyclerViewLayout.setAdapter(null);
        }

        OverlayManager overlayManager = this.mViewGroup;
        if (overlayManager != null) {
            // Stops later blur changes from reaching this overlay.
            overlayManager.removeBlurStateListener(this);
        }

        this.mViewGroup = null;
        this.mView = null;
        OverlayScreenBinding presentation = this.mViewPresentation;
        if (presentation != null) {
            presentation.unbind();
        }

        this.mViewPresentation = null;
        this.mWindowManager = null;
        this.state = 0;
        this.collapsible = true;
        this.expanded = true;
        this.mPrefsPackageName = null;
        this.mContext = null;
        // The items are emptied first, and resetViews then runs with the binding already null, so
        // it only clears the selection and deletedUris.
        this.toastHelper.getItems().clear();
        this.resetViews();
    }

}
