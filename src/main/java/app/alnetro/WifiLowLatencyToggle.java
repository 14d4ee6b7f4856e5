/*
 * Toggles the Wi-Fi low latency feature. When the state read right after the toggle is 1, it
 * checks transport 1 through a new NetworkMonitor on the tile's context and shows the wifi-off
 * toast if that transport is not available. Turning the feature off never shows the toast.
 */
package app.alnetro;

import com.motorola.gamemode.R;

import features.FeatureManager;
import features.WifiLowLatencyHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import device.support.NetworkMonitor;

public final class WifiLowLatencyToggle extends Lambda<Unit> implements Function0<Unit> {
    public final WifiLowLatencyTile tile;

    public WifiLowLatencyToggle(WifiLowLatencyTile tile) {
        super(0);
        this.tile = tile;
    }

    @Override
    public final Unit invoke() {
        WifiLowLatencyTile tile = this.tile;
        String tag = WifiLowLatencyHelper.logTag;
        FeatureManager manager = tile.featureManager;
        int lowLatencyFeature = R.integer.wifi_low_latency_feature_id;
        manager.toggleFeature(lowLatencyFeature, null);

        // The state is read immediately after toggleFeature, so the check uses whatever the
        // manager reports at that moment.
        int state = manager.getState2(lowLatencyFeature);
        if (state == 1) {
            NetworkMonitor networkMonitor = new NetworkMonitor(tile.context);
            int wifiTransport = 1;
            if (!networkMonitor.isTransportAvailable(wifiTransport)) {
                int toastText = R.string.wifi_latency_wifi_off_toast;
                tile.showToast(toastText);
            }
        }
        return Unit.INSTANCE;
    }
}
