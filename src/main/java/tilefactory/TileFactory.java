package tilefactory;

import android.content.Context;

import app.alnetro.AcousticLightsTile;
import app.alnetro.BaseTile;
import app.alnetro.BlockCallTile;
import app.alnetro.DarkAwareTile;
import app.alnetro.DndTile;
import app.alnetro.ImmersiveModeTile;
import app.alnetro.PerformanceDashboardTile;
import app.alnetro.PerformanceModesTile;
import app.alnetro.TouchSensitivityTile;
import app.alnetro.VirtualButtonTile;
import app.alnetro.VolumeBrightnessTile;
import app.alnetro.WifiLowLatencyTile;
import features.FeatureManager;
import overlay.tiles.TileData;

/**
 * Builds the toolkit tile for a saved tile's id. The tiles reach the feature manager through
 * ServiceLocator, the one passed here is the same instance. Ids with no tile view in this build
 * (keep_screen_on_tile, open_game_locale_tile) and unknown ids give null, and callers skip them.
 */
public final class TileFactory {

    private TileFactory() {
    }

    public static BaseTile create(Context context, TileData tileData, FeatureManager featureManager) {
        switch (tileData.id) {
            case "virtual_button_tile":
                return new VirtualButtonTile(context, tileData);
            case "performance_dashboard_tile":
                return new PerformanceDashboardTile(context, tileData);
            case "performance_modes_tile":
                return new PerformanceModesTile(context, tileData);
            case "multi_seekbar_tile":
                return new VolumeBrightnessTile(context, tileData);
            case "wifi_latency_tile":
                return new WifiLowLatencyTile(context, tileData);
            case "dark_aware_tile":
                return new DarkAwareTile(context, tileData);
            case "block_calls_tile":
                return new BlockCallTile(context, tileData);
            case "block_notification_tile":
                return new DndTile(context, tileData);
            case "locked_mode_tile":
                return new ImmersiveModeTile(context, tileData);
            case "touch_sensitivity_tile":
                return new TouchSensitivityTile(context, tileData);
            case "acoustic_lights_tile":
                return new AcousticLightsTile(context, tileData);
            default:
                return null;
        }
    }
}
