/*
 * Backs a toolkit tile that shows and toggles one feature, FeatureId.FEATURE_ID, through the
 * shared FeatureManager. Binding a view registers the tile for state changes, routes clicks to
 * OptionClickListener and queues an action on the controller that reads the current state and
 * posts it to the tile's handler as a SecondaryStateRunnable. Later state changes queue a
 * TileRefreshAction on the controller instead. The enabled state is never cached: each read asks
 * the manager, and only state 1 counts as on.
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
import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.common.ViewUtils;

import features.FeatureId;
import features.FeatureManager;
import features.FeatureStateListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import overlay.coroutines.BlockGestureHelper;
import overlay.coroutines.OptionClickListener;
import overlay.tiles.TileData;


public final class ImmersiveModeTile extends BaseTile implements FeatureStateListener, BlockGestureHelper {
    public final FeatureManager featureManager;
    public final OdfLogger statsLogger;

    /**
     * Set to true by ImmersiveModeEnabler just before it toggles the feature.
     */
    public boolean pendingEnable;

    public ImmersiveModeTile(@NonNull Context context, @NonNull TileData data) {
        super(context.getApplicationContext(), data);
        this.featureManager = ServiceLocator.featureManager();
        ServiceLocator.appComponent();
        this.statsLogger = ServiceLocator.odfLogger();
    }

    @Override
    public final void onFeatureStateChanged(int feature, boolean state) {
        // The state argument is only logged; the refresh is posted through the controller, and
        // nothing happens while controller is null.
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onStateChanged: state: " + state + ", featureId: " + feature);
        }
        TileController controller = this.controller;
        if (controller != null) {
            controller.post(new TileRefreshAction(this));
        }
    }

    @Override
    public final void onCreate() {
        initController("LockedModeTile");
    }

    @Override
    public final View createView(RecyclerView parent) {
        // showLabel picks the labelled or unlabelled layout; the view is inflated with a themed
        // context and not attached, leaving attachment to the RecyclerView.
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
        String tag = FeatureId.TAG;
        int featureId = FeatureId.FEATURE_ID;
        // Any state other than 1, including unknown values, reads as disabled.
        return this.featureManager.getState2(featureId) == 1;
    }

    @Override
    public final void bindTitle(View view) {
        // The base binding runs first so this title text replaces whatever it set.
        super.bindTitle(view);

        TextView titleView = (TextView) view.findViewById(R.id.tile_title);
        int stringRes = R.string.overlay_tut_immersive_mode;
        titleView.setText(stringRes);
    }

    @Override
    public final void onViewBind(View view) {
        super.onViewBind(view);

        int featureId = FeatureId.FEATURE_ID;
        this.featureManager.addStateListener(this, featureId);

        OptionClickListener listener = new OptionClickListener(this, 1);
        view.setOnClickListener(listener);

        // The initial state is read through the controller's queue. That action posts the
        // enabled state for this tile to the handler.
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
        // INVISIBLE hides the layout while keeping its space, and clearing the click listener
        // stops taps on a recycled view from acting on this feature.
        int hideState = View.INVISIBLE;
        layout.setVisibility(hideState);
        view.setOnClickListener(null);
    }

    @Override
    public final void toggleState() {
        String tag = FeatureId.TAG;
        int featureId = FeatureId.FEATURE_ID;
        this.featureManager.toggleFeature(featureId, null);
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
            // isEnabled is evaluated when the controller runs this action, so the posted state is
            // the one current at that moment rather than at bind time.
            handler.post(new SecondaryStateRunnable(ImmersiveModeTile.this, isEnabled()));
            return Unit.INSTANCE;
        }
    }
}
