/*
 * Toolkit tile whose state is the isShowVB flag in GameModePrefs rather than a FeatureManager
 * feature. onViewBind installs an ActionClickListener and posts a refresh, and
 * onFeatureStateChanged posts a VirtualButtonRefreshAction. Both paths end in
 * VirtualButtonStateRunnable, which reads isShowVB when it runs and passes the result to
 * updateEnabled. This tile keeps no pendingToast flag and shows no toast.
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

import features.FeatureStateListener;
import app.firstlaunch.GameModePrefs;
import overlay.coroutines.ActionClickListener;
import overlay.tiles.TileData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VirtualButtonTile extends BaseTile implements FeatureStateListener {
    public static final String TAG;
    /**
     * Holds the tile's state: isEnabled and the state runnable read isShowVB, and toggleState
     * writes it.
     */
    public final GameModePrefs settingsStore;
    /**
     * A field initializer, so it runs after the super constructor and before settingsStore is
     * assigned in the constructor body.
     */
    public final app.animation.OverlayManager overlayManager = ServiceLocator.vbOverlayManager();

    static {
        boolean z = DebugFlags.DEBUG;
        TAG = DebugFlags.LogTags.getLogTag();
    }

    private static Context applicationContextOf(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        return applicationContext;
    }

    @Override // features.FeatureStateListener
    public void onFeatureStateChanged(int i, boolean isOn) {
        if (DebugFlags.DEBUG) {
            String message = "onStateChanged: state: " + isOn + ", featureId: " + i;
            Log.d(TAG, message);
        }
        BaseTile.TileController tileController = this.controller;
        if (tileController != null) {
            tileController.post(new VirtualButtonRefreshAction(this));
        }
    }

    @Override
    public void onCreate() {
        initController("VirtualButtonTile");
    }

    public VirtualButtonTile(Context context, TileData tileData) {
        super(applicationContextOf(context), tileData);
        // Every state read and write in this tile goes through this preferences object.
        this.settingsStore = ServiceLocator.gameModePrefs();
    }

    @Override
    public View createView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        // The layout with a title is used when showLabel is set, the label-less one otherwise.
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
        // Reads the preference directly on each call; no feature id or state value is involved.
        return this.settingsStore.isShowVB();
    }

    @Override
    public void bindTitle(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.bindTitle(view);
        ((TextView) view.findViewById(R.id.tile_title)).setText(R.string.overlay_tut_vir_trigger);
    }

    @Override
    public void onViewBind(View view) {
        super.onViewBind(view);
        view.setOnClickListener(new ActionClickListener(1, this));
        BaseTile.TileController tileController = this.controller;
        if (tileController != null) {
            // The initial refresh posts a VirtualButtonStateRunnable straight to the handler, the
            // same work VirtualButtonRefreshAction does.
            final class RefreshAction extends Lambda implements Function0 {
                public RefreshAction() {
                    super(0);
                }

                @Override // kotlin.jvm.functions.Function0
                public final Object invoke() {
                    VirtualButtonTile virtualButtonTile = VirtualButtonTile.this;
                    virtualButtonTile.handler.post(new VirtualButtonStateRunnable(virtualButtonTile));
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
        // Sets the show flag to false on every call regardless of its current value, so the next
        // state read reports disabled.
        this.settingsStore.setShowVB(false);
    }
}
