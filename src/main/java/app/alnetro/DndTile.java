/*
 * Runs the block-notifications toolkit tile over the DND feature, R.integer.dnd_feature_id, in
 * FeatureManager. onViewBind seeds dndEnabled from the DndController's isGameDndDisabled flag,
 * registers the tile as a DND listener and posts a first refresh. Each onFeatureChanged posts
 * DndStateAction2, which re-reads dndEnabled from preferences before refreshing. refreshState
 * counts the tile as on only when FeatureManager reports DND as scheduled and notification policy
 * access is granted. From that value it sets the tile visibility, posts a TileStateRunnable for
 * the view, shows a toast only when both dndEnabled and pendingToast hold, and logs the result.
 */
package app.alnetro;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.common.ViewUtils;

import features.FeatureManager;
import overlay.coroutines.ActionClickListener2;
import overlay.tiles.TileData;
import app.features.DndController;
import app.features.FeatureCallback;
import app.firstlaunch.GameModePrefs;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DndTile extends BaseTile implements FeatureCallback {
    public static final String TAG;
    public AlertDialog dndDialog;
    public final FeatureManager featureManager;
    /**
     * Preferences store; DndStateAction2 reads its dnd_state key into dndEnabled.
     */
    public final GameModePrefs settingsStore;
    public final OdfLogger logger;
    /**
     * Queried for notification policy access on every isEnabled and refreshState call.
     */
    public final NotificationManager notificationManager;
    /**
     * refreshState reads and clears this flag, showing a toast only while it and dndEnabled are
     * both true.
     */
    public boolean pendingToast;
    /**
     * Starts true in the constructor, is replaced from DndController on each bind and from
     * preferences on each feature change, and gates the toast in refreshState.
     */
    public boolean dndEnabled;

    static {
        boolean z = DebugFlags.DEBUG;
        TAG = DebugFlags.LogTags.getLogTag();
    }

    /**
     * Static so it can run before super(), which receives the application context.
     */
    private static Context applicationContextOf(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        return applicationContext;
    }

    @Override // app.features.FeatureCallback
    public void onFeatureChanged(int i, boolean isOn) {
        if (DebugFlags.DEBUG) {
            String message = "onStateChanged: state: " + isOn + ", featureId: " + i;
            Log.d(TAG, message);
        }
        BaseTile.TileController tileController = this.controller;
        if (tileController != null) {
            tileController.post(new DndStateAction2(this));
        }
    }

    @Override
    public void onCreate() {
        // Passes BlockNotifTile as the controller name.
        initController("BlockNotifTile");
    }

    public DndTile(Context context, TileData tileData) {
        super(applicationContextOf(context), tileData);
        FeatureManager featureManager = ServiceLocator.featureManager();
        this.featureManager = featureManager;
        this.settingsStore = ServiceLocator.gameModePrefs();
        this.logger = ServiceLocator.odfLogger();
        // The NotificationManager comes from the context as passed in, not from the application
        // context handed to BaseTile.
        this.notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
        ServiceLocator.init();
        // dndEnabled starts true; onViewBind replaces it before its first refresh.
        this.dndEnabled = true;
    }

    @Override
    public View createView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        // Tiles with labels shown use the layout with a label.
        int layoutId = this.showLabel ? R.layout.toolkit_viewholder : R.layout.toolkit_view_holder_nolabel;
        String str2 = ViewUtils.TAG;
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        View inflate = LayoutInflater.from(ViewUtils.themedContext(context)).inflate(layoutId, recyclerView, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    @Override
    public int getMetricsCategory() {
        return TileIds.TOOLKIT;
    }

    @Override
    public boolean isEnabled() {
        // Requires both conditions. Example: a DND schedule with policy access not granted reads
        // as disabled, the same rule refreshState applies.
        return this.featureManager.isDndScheduled() && this.notificationManager.isNotificationPolicyAccessGranted();
    }

    @Override
    public void bindTitle(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.bindTitle(view);
        ((TextView) view.findViewById(R.id.tile_title)).setText(R.string.overlay_tut_notif);
    }

    @Override
    public void onViewBind(View view) {
        super.onViewBind(view);
        FeatureManager featureManager = this.featureManager;
        app.features.FeatureManager featureRegistry = featureManager.featureRegistry;
        featureRegistry.getClass();
        String str = DndController.TAG;
        // dndEnabled is the inverse of isGameDndDisabled on the DndController fetched from the
        // registry by the DND feature id, and it is set before the refresh posted below reads it.
        this.dndEnabled = !((DndController) featureRegistry.getFeature(R.integer.dnd_feature_id)).isGameDndDisabled;
        // Registers through FeatureManager's DND listener path, so changes arrive at
        // onFeatureChanged rather than through addStateListener as in the other tiles.
        featureManager.addDndListener(this);
        view.setOnClickListener(new ActionClickListener2(1, this));
        TileController tileController = this.controller;
        if (tileController != null) {
            final class RefreshAction extends Lambda implements Function0 {
                public RefreshAction() {
                    super(0);
                }

                @Override // kotlin.jvm.functions.Function0
                public final Object invoke() {
                    DndTile.this.refreshState();
                    return Unit.INSTANCE;
                }
            }
            // Initial refresh so the bound view shows the current state at once.
            tileController.post(new RefreshAction());
        }
    }

    /**
     * Hides the content as INVISIBLE, so it keeps its layout space, and clears the click
     * listener.
     */
    @Override
    public void unbindView(View view) {
        ((ConstraintLayout) view.findViewById(R.id.constraintLayout)).setVisibility(View.INVISIBLE);
        view.setOnClickListener(null);
    }

    @Override
    public void toggleState() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "toggleNotificationDND");
        }
        String str = DndController.TAG;
        String str2 = ViewUtils.TAG;
        // Unlike the other tiles, this toggle passes a Bundle built by ViewUtils.buildBundle from
        // the context and 1; pendingToast is not set here.
        Bundle buildBundle = ViewUtils.buildBundle(this.context, 1);
        this.featureManager.toggleFeature(R.integer.dnd_feature_id, buildBundle);
    }

    public final void refreshState() {
        boolean z;
        int i;
        // Same condition as isEnabled, evaluated once so visibility, view state, toast and log all
        // use one value.
        if (this.featureManager.isDndScheduled() && this.notificationManager.isNotificationPolicyAccessGranted()) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            // Tile visibility follows the state: ON when enabled, OFF otherwise.
            setVisibility(BaseTile.TileVisibility.ON);
        } else {
            setVisibility(BaseTile.TileVisibility.OFF);
        }
        // The flag reaches the view later through TileStateRunnable on the handler.
        this.handler.post(new TileStateRunnable(this, z));
        // Example: dndEnabled true, pendingToast true and z false shows block_notif_off_toast.
        // With dndEnabled false, no toast is shown, yet pendingToast is still cleared below.
        if (this.dndEnabled && this.pendingToast) {
            if (z) {
                i = R.string.block_notif_on_toast;
            } else {
                i = R.string.block_notif_off_toast;
            }
            showToast(i);
        }
        this.pendingToast = false;
        // Logged on every refresh, not only after toggles; for example, "DND notification set to
        // true".
        this.logger.logEvent(OdfLogger.FeatureType.FEATURE, "DND notification set to " + z);
    }
}
