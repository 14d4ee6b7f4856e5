/*
 * Callback for a chosen DisplayRateItem that drives corner suppression. It stores the item's value
 * as the corner suppression mode, toggles the palm-rejection feature with no extra data, and
 * updates the corner animation for the same value.
 */
package overlay.coroutines;

import app.refreshrate.DisplayRateItem;
import com.motorola.gamemode.overlay.ToolkitSettingsOverlay;
import features.PalmRejectionHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RefreshRateSelectedHandler extends Lambda<Unit> implements Function1<DisplayRateItem, Unit> {
    public final ToolkitSettingsOverlay overlay;

    public RefreshRateSelectedHandler(ToolkitSettingsOverlay toolkitSettingsOverlay) {
        super(1);
        this.overlay = toolkitSettingsOverlay;
    }

    @Override
    public final Unit invoke(DisplayRateItem value) {
        DisplayRateItem displayRateItem = (DisplayRateItem) value;
        Intrinsics.checkNotNullParameter(displayRateItem, "it");
        ToolkitSettingsOverlay toolkitSettingsOverlay = this.overlay;
        // The mode is stored before the feature toggle, so the toggle runs with the new preference
        // already in place; the animation update comes last.
        toolkitSettingsOverlay.getPreferenceManager().setCornerSuppressionMode(displayRateItem.value);
        toolkitSettingsOverlay.getFeatureManager().toggleFeature(PalmRejectionHelper.PALM_REJECTION_FEATURE_ID, null);
        toolkitSettingsOverlay.updateCornerAnimation(displayRateItem.value);
        return Unit.INSTANCE;
    }
}
