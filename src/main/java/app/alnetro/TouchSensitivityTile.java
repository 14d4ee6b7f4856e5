/*
 * Runs a toolkit tile for the touch sensitivity feature, R.integer.touch_sensitivity_feature_id,
 * in the shared FeatureManager. onViewBind registers the tile as a state listener, installs a
 * TouchSensitivityClickListener and posts a first refresh. A click posts
 * TouchSensitivityEnableAction, which raises pendingToast and toggles the feature, and each state
 * change posts TouchSensitivityRefreshAction. refreshState reads getState2, posts a
 * TouchSensitivityStateRunnable for the view and, only when pendingToast is set, shows an on or
 * off toast and logs a matching OdfLogger event.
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
import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.common.ViewUtils;

import features.FeatureManager;
import features.TouchSensitivityHelper;
import features.FeatureStateListener;
import overlay.tiles.TileData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TouchSensitivityTile extends BaseTile implements FeatureStateListener {
    public static final String TAG;
    public final FeatureManager featureManager;
    /**
     * Used only in refreshState, and only while pendingToast is set.
     */
    public final OdfLogger logger;
    /**
     * Raised by TouchSensitivityEnableAction before its toggle and cleared by every refreshState,
     * so one toast and one log event follow each click.
     */
    public boolean pendingToast;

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

    /**
     * Posted on each click by TouchSensitivityClickListener; it raises pendingToast, then toggles
     * the feature with no extra Bundle.
     */
    public static final class TouchSensitivityEnableAction extends Lambda implements Function0 {
        public final TouchSensitivityTile tile;

        public TouchSensitivityEnableAction(TouchSensitivityTile touchSensitivityTile) {
            super(0);
            this.tile = touchSensitivityTile;
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            TouchSensitivityTile touchSensitivityTile = this.tile;
            // Set before toggleFeature so the flag is already true when the refresh caused by the
            // toggle reads it.
            touchSensitivityTile.pendingToast = true;
            String logTag = TouchSensitivityHelper.TAG;
            int i = R.integer.touch_sensitivity_feature_id;
            touchSensitivityTile.featureManager.toggleFeature(i, null);
            return Unit.INSTANCE;
        }
    }

    @Override // features.FeatureStateListener
    public void onFeatureStateChanged(int i, boolean isOn) {
        if (DebugFlags.DEBUG) {
            String message = "onStateChanged: state: " + isOn + ", featureId: " + i;
            Log.d(TAG, message);
        }
        BaseTile.TileController tileController = this.controller;
        if (tileController != null) {
            tileController.post(new TouchSensitivityRefreshAction(this));
        }
    }

    @Override
    public void onCreate() {
        initController("TouchSensitivityTile");
    }

    public TouchSensitivityTile(Context context, TileData tileData) {
        super(applicationContextOf(context), tileData);
        FeatureManager featureManager = ServiceLocator.featureManager();
        // Every read and toggle of the feature in this tile goes through this shared
        // FeatureManager.
        this.featureManager = featureManager;
        ServiceLocator.gameModePrefs();
        this.logger = ServiceLocator.odfLogger();
    }

    @Override
    public View createView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        // The layout with a title is used when showLabel is set, the label-less one otherwise.
        int layoutId = this.showLabel ? R.layout.toolkit_viewholder : R.layout.toolkit_view_holder_nolabel;
        String str2 = ViewUtils.TAG;
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Inflated with a themed context and attachToRoot false, so the RecyclerView attaches the
        // view itself.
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
        String logTag = TouchSensitivityHelper.TAG;
        // Only a getState2 value of exactly 1 counts as enabled.
        return this.featureManager.getState2(R.integer.touch_sensitivity_feature_id) == 1;
    }

    @Override
    public void bindTitle(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The base binding runs first, then the title is set to the touch sensitivity string.
        super.bindTitle(view);
        ((TextView) view.findViewById(R.id.tile_title)).setText(R.string.overlay_tut_touch_sensitivity);
    }

    @Override
    public void onViewBind(View view) {
        super.onViewBind(view);
        String logTag = TouchSensitivityHelper.TAG;
        // Registers for changes of this feature, so later toggles reach onFeatureStateChanged.
        this.featureManager.addStateListener(this, R.integer.touch_sensitivity_feature_id);
        // Clicks go through the controller as a posted TouchSensitivityEnableAction, not by
        // calling toggleState.
        view.setOnClickListener(new TouchSensitivityClickListener(this));
        BaseTile.TileController tileController = this.controller;
        // Initial refresh so the bound view shows the current state at once; this is skipped
        // without a controller.
        if (tileController != null) {
            final class RefreshAction extends Lambda implements Function0 {
                public RefreshAction() {
                    super(0);
                }

                @Override // kotlin.jvm.functions.Function0
                public final Object invoke() {
                    TouchSensitivityTile.this.refreshState();
                    return Unit.INSTANCE;
                }
            }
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
        String logTag = TouchSensitivityHelper.TAG;
        // Toggles without raising pendingToast, so no toast or log event follows a toggle made
        // this way.
        this.featureManager.toggleFeature(R.integer.touch_sensitivity_feature_id, null);
    }

    /**
     * Reads the state once and uses it for the view update, the toast and the log text, so all
     * three agree.
     */
    public final void refreshState() {
        String logTag = TouchSensitivityHelper.TAG;
        boolean z = this.featureManager.getState2(R.integer.touch_sensitivity_feature_id) == 1;
        // The view update is deferred to the tile's handler; the toast and log happen at once.
        this.handler.post(new TouchSensitivityStateRunnable(this, z));
        if (this.pendingToast) {
            // Starts with the on toast and text and switches both when the state is off. Example:
            // getState2 returning 0 after a click gives touch_sensitivity_off_toast and "Touch
            // sensitivity off".
            int i = R.string.touch_sensitivity_on_toast;
            OdfLogger.FeatureType featureType = OdfLogger.FeatureType.FEATURE;
            String str = "Touch sensitivity on";
            if (!z) {
                i = R.string.touch_sensitivity_off_toast;
                str = "Touch sensitivity off";
            }
            showToast(i);
            this.logger.logEvent(featureType, str);
        }
        // Cleared whether or not a toast was shown, so a later refresh neither repeats the toast
        // nor logs again.
        this.pendingToast = false;
    }
}
