/*
 * Kotlin one-argument callback that applies a chosen display refresh-rate item. It puts the item's
 * value under game_display_refresh_rate in a Bundle and toggles the refresh-rate feature with that
 * Bundle through the overlay's feature manager.
 */
package overlay.coroutines;

import android.os.Bundle;

import app.refreshrate.DisplayRateItem;
import com.motorola.gamemode.overlay.ToolkitSettingsOverlay;
import features.DisplayRefreshRateHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RefreshRateBundleHandler extends Lambda<Unit> implements Function1<DisplayRateItem, Unit> {
    public final ToolkitSettingsOverlay overlay;

    public RefreshRateBundleHandler(ToolkitSettingsOverlay toolkitSettingsOverlay) {
        super(1);
        this.overlay = toolkitSettingsOverlay;
    }

    @Override
    public final Unit invoke(DisplayRateItem value) {
        DisplayRateItem displayRateItem = (DisplayRateItem) value;
        // A null item throws here, before any Bundle is built.
        Intrinsics.checkNotNullParameter(displayRateItem, "item");
        Bundle bundle = new Bundle();
        // For example, an item with value 120 sends a Bundle holding game_display_refresh_rate =
        // 120.
        bundle.putInt("game_display_refresh_rate", displayRateItem.value);
        this.overlay.getFeatureManager().toggleFeature(DisplayRefreshRateHelper.FEATURE_ID, bundle);
        return Unit.INSTANCE;
    }
}
