/*
 * Backs a toolkit tile for the Wi-Fi low latency feature, keyed by
 * R.integer.wifi_low_latency_feature_id in the shared FeatureManager. Binding a view registers the
 * tile as a state listener, routes clicks through DialogClickListener and queues an action on the
 * controller that reads the current state and posts it to the tile's handler. Each later state
 * change queues a WifiLatencyRefresh, which does the same read and post. State is never cached,
 * and only a value of 1 counts as enabled.
 */
package app.alnetro;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;

import features.FeatureManager;
import features.FeatureStateListener;
import features.WifiLowLatencyHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import overlay.coroutines.DialogClickListener;
import overlay.tiles.TileData;

public final class WifiLowLatencyTile extends BaseTile implements FeatureStateListener {
    public final FeatureManager featureManager;

    public WifiLowLatencyTile(@NonNull Context context, @NonNull TileData data) {
        super(context.getApplicationContext(), data);
        this.featureManager = ServiceLocator.featureManager();
        ServiceLocator.init();
    }

    @Override
    public final void onFeatureStateChanged(int feature, boolean enabled) {
        if (DebugFlags.DEBUG) {
            // The enabled argument is only logged; WifiLatencyRefresh asks the manager again when
            // it runs, so the displayed state is whatever is current at that point.
            Log.d(TAG, "onStateChanged: state: " + enabled + ", featureId: " + feature);
        }

        TileController controller = this.controller;
        // Until a controller exists, state changes are dropped.
        if (controller == null) {
            return;
        }

        Function0<Unit> action = new WifiLatencyRefresh(this);
        controller.post(action);
    }

    @Override
    public final void onCreate() {
        initController("TouchSensitivityTile");
    }

    @Override
    public final View createView(RecyclerView parent) {
        // showLabel picks the labelled or unlabelled layout; inflating without attaching leaves
        // adding the view to the RecyclerView.
        int layoutRes = this.showLabel ? R.layout.toolkit_viewholder : R.layout.toolkit_view_holder_nolabel;

        String tag = ViewUtils.TAG;
        Context context = parent.getContext();

        View view = LayoutInflater.from(ViewUtils.withTheme(context)).inflate(layoutRes, parent, false);
        return view;
    }

    @Override
    public final int getMetricsCategory() {
        int tileCategory = TileIds.TOOLKIT;
        return tileCategory;
    }

    @Override
    public final boolean isEnabled() {
        String tag = WifiLowLatencyHelper.logTag;
        int lowLatencyFeature = R.integer.wifi_low_latency_feature_id;
        // Any state other than 1 reads as disabled.
        return this.featureManager.getState2(lowLatencyFeature) == 1;
    }

    @Override
    public final void bindTitle(View view) {
        // The base binding runs first so this title replaces its text.
        super.bindTitle(view);

        int titleId = R.id.tile_title;
        TextView titleView = (TextView) view.findViewById(titleId);

        int latency = R.string.pref_title_wifi_low_latency;
        titleView.setText(latency);
    }

    @Override
    public final void onViewBind(View view) {
        super.onViewBind(view);

        String tag = WifiLowLatencyHelper.logTag;
        int lowLatencyFeature = R.integer.wifi_low_latency_feature_id;
        this.featureManager.addStateListener(this, lowLatencyFeature);

        DialogClickListener listener = new DialogClickListener(this, 1);
        view.setOnClickListener(listener);

        TileController controller = this.controller;
        if (controller != null) {
            Function0<Unit> action = new OnInitAction();
            controller.post(action);
        }
    }

    @Override
    public final void unbindView(View view) {
        int constraints = R.id.constraintLayout;
        ConstraintLayout layout = view.findViewById(constraints);
        int hideState = View.INVISIBLE;
        // INVISIBLE hides the layout while keeping its space, and removing the click listener
        // stops a recycled view from acting on this feature.
        layout.setVisibility(hideState);

        view.setOnClickListener(null);
    }

    @Override
    public final void toggleState() {
        String tag = WifiLowLatencyHelper.logTag;
        int lowLatencyFeature = R.integer.wifi_low_latency_feature_id;
        // Nothing here updates the view; the toggle's result reaches it through the state listener
        // path if the manager reports the change.
        this.featureManager.toggleFeature(lowLatencyFeature, null);
    }

    public static final String TAG;

    static {
        boolean DEBUG = DebugFlags.DEBUG;
        TAG = DebugFlags.LogTags.getLogTag();
    }

    private final class OnInitAction extends Lambda<Unit> implements Function0<Unit> {
        OnInitAction() {
            super(0);
        }

        @Override
        public final Unit invoke() {
            // The same read and post as WifiLatencyRefresh, run through the controller when the
            // view is bound, so the first state shown is the one current when the action runs.
            WifiLowLatencyTile tile = WifiLowLatencyTile.this;
            String tag = WifiLowLatencyHelper.logTag;
            int lowLatencyFeature = R.integer.wifi_low_latency_feature_id;
            int state = tile.featureManager.getState2(lowLatencyFeature);
            boolean enabled = (state == 1);

            tile.handler.post(new SecondaryStateRunnable(tile, enabled));
            return Unit.INSTANCE;
        }
    }
}
