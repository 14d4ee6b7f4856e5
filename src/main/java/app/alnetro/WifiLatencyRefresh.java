/*
 * Re-reads the Wi-Fi low latency feature state from the tile's FeatureManager, treating only 1 as
 * enabled, and posts it to the tile's handler as a SecondaryStateRunnable. WifiLowLatencyTile
 * queues it on every state change instead of using the reported value.
 */
package app.alnetro;

import com.motorola.gamemode.R;

import features.WifiLowLatencyHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WifiLatencyRefresh extends Lambda<Unit> implements Function0<Unit> {
    public final WifiLowLatencyTile tile;

    public WifiLatencyRefresh(WifiLowLatencyTile tile) {
        super(0);
        this.tile = tile;
    }

    @Override
    public final Unit invoke() {
        WifiLowLatencyTile tile = this.tile;
        String tag = WifiLowLatencyHelper.logTag;
        int lowLatencyFeature = R.integer.wifi_low_latency_feature_id;
        int state = tile.featureManager.getState2(lowLatencyFeature);
        boolean enabled = (state == 1);
        tile.handler.post(new SecondaryStateRunnable(tile, enabled));
        return Unit.INSTANCE;
    }
}
