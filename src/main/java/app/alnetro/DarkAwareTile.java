/*
 * Runs a toolkit tile for the display enhancement feature, identified by
 * R.integer.display_enhancement_feature_id in the shared FeatureManager. Binding a view registers
 * the tile as a state listener and posts a first refresh through the controller, and each later
 * state change posts a DarkAwareRefreshAction. refreshState reads getState2, where 1 means on, and
 * posts a DarkAwareStateRunnable so updateEnabled runs on the tile's handler. It also shows an on
 * or off toast, but only when DarkAwareEnableAction set pendingToast before its toggle.
 * pendingToast is the one field this class changes after construction.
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

import features.DisplayEnhancementHelper;
import features.FeatureManager;
import features.FeatureStateListener;
import overlay.coroutines.BlockGestureHelper;
import overlay.coroutines.NoneCallsZenModeClickListener;
import overlay.tiles.TileData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DarkAwareTile extends BaseTile implements FeatureStateListener, BlockGestureHelper {
    public static final String TAG;
    public final FeatureManager featureManager;
    /**
     * Set true by DarkAwareEnableAction just before a toggle and cleared by every refreshState, so
     * only the first refresh after that point shows a toast, whichever path posted that refresh.
     */
    public boolean pendingToast;

    static {
        boolean z = DebugFlags.DEBUG;
        TAG = DebugFlags.LogTags.getLogTag();
    }

    /**
     * Resolves the application context in a static helper because Java allows no statement before
     * super(), so BaseTile gets the application context rather than the one passed in; a null
     * context fails the Kotlin null check with an exception.
     */
    private static Context applicationContextOf(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        return applicationContext;
    }

    /**
     * Toggle action that raises pendingToast first, so the refresh that follows the state change
     * announces the new state.
     */
    public static final class DarkAwareEnableAction extends Lambda implements Function0 {
        public final DarkAwareTile tile;

        public DarkAwareEnableAction(DarkAwareTile darkAwareTile) {
            super(0);
            this.tile = darkAwareTile;
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            DarkAwareTile darkAwareTile = this.tile;
            // Set before toggleFeature so the flag is already true when any refresh caused by this
            // toggle reads it.
            darkAwareTile.pendingToast = true;
            String str = DisplayEnhancementHelper.TAG;
            // No extra Bundle is passed, unlike DndTile, which passes one built by
            // ViewUtils.buildBundle.
            darkAwareTile.featureManager.toggleFeature(R.integer.display_enhancement_feature_id, null);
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
            tileController.post(new DarkAwareRefreshAction(this));
        }
    }

    @Override
    public void onCreate() {
        initController("DarkAwareTile");
    }

    public DarkAwareTile(Context context, TileData tileData) {
        super(applicationContextOf(context), tileData);
        // Every feature read and toggle in this tile goes through this shared FeatureManager.
        FeatureManager featureManager = ServiceLocator.featureManager();
        this.featureManager = featureManager;
        ServiceLocator.gameModePrefs();
        ServiceLocator.odfLogger();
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
        // view itself and the parent only supplies layout params.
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
        String str = DisplayEnhancementHelper.TAG;
        // Only a getState2 value of exactly 1 counts as enabled; any other value reads as
        // disabled.
        return this.featureManager.getState2(R.integer.display_enhancement_feature_id) == 1;
    }

    @Override
    public void bindTitle(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The base binding runs first, then the title text is replaced with the dark-aware string.
        super.bindTitle(view);
        ((TextView) view.findViewById(R.id.tile_title)).setText(R.string.overlay_tut_dark_aware);
    }

    @Override
    public void onViewBind(View view) {
        super.onViewBind(view);
        String str = DisplayEnhancementHelper.TAG;
        // From here on, toggles of this feature made from anywhere reach onFeatureStateChanged.
        this.featureManager.addStateListener(this, R.integer.display_enhancement_feature_id);
        view.setOnClickListener(new NoneCallsZenModeClickListener(this, 1));
        BaseTile.TileController tileController = this.controller;
        if (tileController != null) {
            // Posts an initial refresh so the newly bound view shows the current state without
            // waiting for a change event; this is skipped when no controller exists.
            final class RefreshAction extends Lambda implements Function0 {
                public RefreshAction() {
                    super(0);
                }

                @Override // kotlin.jvm.functions.Function0
                public final Object invoke() {
                    DarkAwareTile.this.refreshState();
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
        String str = DisplayEnhancementHelper.TAG;
        // Toggles without raising pendingToast, so a toggle made this way shows no toast on the
        // next refresh.
        this.featureManager.toggleFeature(R.integer.display_enhancement_feature_id, null);
    }

    /**
     * Reads the state once and uses that value for both the view update and the toast text, so the
     * two agree even if the state changes before the posted runnable runs.
     */
    public final void refreshState() {
        int i;
        String str = DisplayEnhancementHelper.TAG;
        boolean z = this.featureManager.getState2(R.integer.display_enhancement_feature_id) == 1;
        // The view update is deferred to the tile's handler, while the toast is shown at once on
        // the thread running refreshState.
        this.handler.post(new DarkAwareStateRunnable(this, z));
        if (this.pendingToast) {
            // Example: state 1 with pendingToast true shows dark_aware_on_toast; any other state
            // shows dark_aware_off_toast.
            if (z) {
                i = R.string.dark_aware_on_toast;
            } else {
                i = R.string.dark_aware_off_toast;
            }
            showToast(i);
        }
        // Cleared whether or not a toast was shown, so a second refresh never repeats it.
        this.pendingToast = false;
    }
}
