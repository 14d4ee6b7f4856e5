/*
 * Overlay tile that shows and toggles acoustic lighting. Clicks post an AcousticClickAction to the
 * controller, which toggles the feature through the shared feature manager; the state callback
 * then posts finishToggle, which refreshes the enabled look and toasts only for toggles the user
 * started. onViewBind registers both the state listener and the click handler, so neither path is
 * active before it runs.
 */
package app.alnetro;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import features.AcousticLightingHelper;
import features.FeatureManager;
import features.FeatureStateListener;
import overlay.tiles.TileData;

public final class AcousticLightsTile extends BaseTile implements FeatureStateListener {
    public static final String logTag = DebugFlags.LogTags.getLogTag();
    public final FeatureManager featureManager = ServiceLocator.featureManager();
    /**
     * Set by AcousticClickAction and cleared by finishToggle; true while a user toggle awaits its
     * state callback.
     */
    public boolean userClicked;

    public AcousticLightsTile(Context ctx, TileData data) {
        super(ctx.getApplicationContext(), data);
        ServiceLocator.gameModePrefs();
        ServiceLocator.odfLogger();
    }

    @Override
    public void onFeatureStateChanged(int featureId, boolean state) {
        if (DebugFlags.DEBUG) {
            Log.d(logTag, "onStateChanged: state: " + state + ", featureId: " + featureId);
        }
        // When controller is null the refresh is skipped.
        if (controller != null) {
            controller.post(new Function0() {
                @Override
                public final Object invoke() {
                    finishToggle();
                    return Unit.INSTANCE;
                }
            });
        }
    }

    @Override
    public void onCreate() {
        initController("AcousticLightsTile");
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
        return featureManager.isAcousticLightsStarted();
    }

    @Override
    public void bindTitle(View view) {
        super.bindTitle(view);

        ((TextView) view.findViewById(R.id.tile_title)).setText(R.string.acoustic_light_setting_title);
    }

    @Override
    public void onViewBind(View view) {
        super.onViewBind(view);
        featureManager.addStateListener(this, AcousticLightingHelper.FEATURE_ID);
        // Clicks go through the controller queue too, so they are dropped while it is null.
        view.setOnClickListener(v -> { if (controller != null) controller.post(new AcousticClickAction(this)); });
        if (controller != null) {
            // Posting finishToggle here syncs the tile with the current feature state on bind; it
            // toasts only if a user click is still pending.
            controller.post(new Function0() {
                @Override
                public final Object invoke() {
                    finishToggle();
                    return Unit.INSTANCE;
                }
            });
        }
    }

    @Override
    public void unbindView(View view) {
        ConstraintLayout layout = view.findViewById(R.id.constraintLayout);
        layout.setVisibility(View.INVISIBLE);
        // Hides the tile content and detaches the click handler so clicks on the unbound view do
        // nothing.
        view.setOnClickListener(null);
    }

    @Override
    public void toggleState() {
        // Toggles without setting userClicked, so finishToggle shows no toast for this path.
        featureManager.toggleFeature(AcousticLightingHelper.FEATURE_ID, null);
    }

    public void finishToggle() {
        // The started state is read again when the handler runs and applied only if a view is
        // bound then; the toast below is decided now.
        handler.post(() -> { if (view != null) updateEnabled(featureManager.isAcousticLightsStarted()); });
        if (userClicked) {
            int id = R.string.acoustic_light_stop_toast;
            // Example: started after the toggle gives the start toast, otherwise the stop toast.
            if (featureManager.isAcousticLightsStarted()) id = R.string.acoustic_light_start_toast;
            showToast(id);
        }
        // Clearing unconditionally lets the next click toggle again.
        userClicked = false;
    }
}
