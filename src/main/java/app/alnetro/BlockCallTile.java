/*
 * Overlay tile that shows and toggles call blocking through the DND feature. onViewBind reads
 * dndActive from the DndController, registers for DND callbacks and installs
 * BlockCallClickListener; each callback re-reads dndActive from the dnd_state preference and calls
 * applyState on the controller. applyState derives the enabled state from the feature manager and
 * notification policy access, sets visibility, posts a DndStateRunnable to refresh the view, and
 * toasts only after a user toggle. The click listener sets userToggled and checks dndActive, so
 * both fields are shared with it.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.features.DndController;
import app.features.FeatureCallback;
import app.firstlaunch.GameModePrefs;
import dorvaza.GameStats;
import features.FeatureManager;
import overlay.tiles.TileData;

public final class BlockCallTile extends BaseTile implements FeatureCallback {
    public static final String logTag = DebugFlags.LogTags.getLogTag();
    public final FeatureManager featureManager = ServiceLocator.featureManager();
    public final GameModePrefs settings = ServiceLocator.gameModePrefs();
    public final GameStats gameStats = ServiceLocator.gameStats();
    public final OdfLogger logger = ServiceLocator.odfLogger();
    public final NotificationManager notificationManager;
    public AlertDialog dialog;
    public boolean userToggled;
    /**
     * Starts true; onViewBind and each DND callback overwrite it.
     */
    public boolean dndActive;

    public BlockCallTile(Context context1, TileData tileData) {
        super(context1.getApplicationContext(), tileData);
        notificationManager = context1.getSystemService(NotificationManager.class);
        dndActive = true;
    }

    @Override
    public void onFeatureChanged(int i, boolean enabled) {
        if (DebugFlags.DEBUG) {
            Log.d(logTag, "onStateChanged: state: " + enabled + ", featureId: " + i);
        }
        // Callbacks arriving while controller is null are dropped.
        if (controller != null) {
            controller.post(new Function0() {
                @Override
                public final Object invoke() {
                    // 200 is the default, so a missing dnd_state counts as inactive and any other
                    // stored value as active.
                    dndActive = settings.getSharedPreferences().getInt(
                            "dnd_state", 200) != 200;
                    applyState();
                    return Unit.INSTANCE;
                }
            });
        }
    }

    @Override
    public void onCreate() {
        initController("BlockCallTile");
    }

    @Override
    public View createView(RecyclerView parent) {
        int layoutToInflate;
        if (showLabel) {
            layoutToInflate = R.layout.toolkit_viewholder;
        } else {
            layoutToInflate = R.layout.toolkit_view_holder_nolabel;
        }
        return LayoutInflater.from(ViewUtils.getThemedContext(parent.getContext()))
                .inflate(layoutToInflate, parent, false);
    }

    @Override
    public int getMetricsCategory() {
        return TileIds.TOOLKIT;
    }

    @Override
    public boolean isEnabled() {
        // Both conditions must hold, DND active in the feature manager and policy access granted;
        // applyState uses the same test.
        return featureManager.isDndActive() && notificationManager.isNotificationPolicyAccessGranted();
    }

    @Override
    public void bindTitle(View view) {
        super.bindTitle(view);

        ((TextView) view.findViewById(R.id.tile_title)).setText(R.string.overlay_tut_call);
    }

    @Override
    public void onViewBind(View view) {
        super.onViewBind(view);
        // The cast assumes the feature registered under dnd_feature_id is a DndController. dndActive
        // is the inverse of its isGameDndDisabled flag.
        dndActive = !((DndController) featureManager.featureRegistry.getFeature(R.integer.dnd_feature_id)).isGameDndDisabled;
        featureManager.addDndListener(this);
        view.setOnClickListener(new BlockCallClickListener(this));
        if (controller != null) {
            // Posting applyState syncs the tile with the current state on bind.
            controller.post(new Function0() {
                @Override
                public final Object invoke() {
                    applyState();
                    return Unit.INSTANCE;
                }
            });
        }
    }

    @Override
    public void unbindView(View view) {
        ConstraintLayout layout = view.findViewById(R.id.constraintLayout);
        layout.setVisibility(View.INVISIBLE);
        view.setOnClickListener(null);
    }

    @Override
    public void toggleState() {
        // Unlike a click, this leaves userToggled false, so no toast follows.
        toggleDnd();
    }

    public void applyState() {
        boolean enabled = featureManager.isDndActive() && notificationManager.isNotificationPolicyAccessGranted();
        if (enabled) {
            setVisibility(TileVisibility.ON);
            // Records a DND call stat each time applyState finds it enabled, rebinds included.
            gameStats.updateValue(null, "dnd_call");
        } else {
            setVisibility(TileVisibility.OFF);
        }
        // The view update runs on the handler with the value computed here.
        handler.post(new DndStateRunnable(this, enabled));
        // Example: a click with dndActive true that ends enabled shows block_call_on_toast;
        // without a click userToggled is false and nothing shows.
        if (dndActive && userToggled) {
            int id = enabled ? R.string.block_call_on_toast : R.string.block_call_off_toast;
            showToast(id);
        }
        // Reset so later callbacks not caused by a click stay silent.
        userToggled = false;
        OdfLogger logger = this.logger;
        OdfLogger.FeatureType featureType = OdfLogger.FeatureType.FEATURE;
        StringBuilder sb = new StringBuilder("DND call set to ");
        sb.append(enabled);
        logger.log(featureType, sb.toString());
    }

    public void toggleDnd() {
        if (DebugFlags.DEBUG) {
            Log.d(logTag, "toggleCallDND");
        }
        Bundle settings = ViewUtils.buildFeatureBundle(context, 0);
        featureManager.toggleFeature(R.integer.dnd_feature_id, settings);
    }
}
