/*
 * Handles a DisplayRateItem chosen in ToolkitSettingsOverlay by saving its value as the toast
 * option preference; nothing else on the overlay changes.
 */
package overlay.coroutines;

import app.refreshrate.DisplayRateItem;
import com.motorola.gamemode.overlay.ToolkitSettingsOverlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ToolkitStatusHandler extends Lambda<Unit> implements Function1<DisplayRateItem, Unit> {

    public final ToolkitSettingsOverlay overlay;

    public ToolkitStatusHandler(ToolkitSettingsOverlay toolkitSettingsOverlay) {
        super(1);
        this.overlay = toolkitSettingsOverlay;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(DisplayRateItem obj) {
        DisplayRateItem displayRateItem = (DisplayRateItem) obj;
        // A null item throws here, before the preference is written.
        Intrinsics.checkNotNullParameter(displayRateItem, "it");
        // Only the item's value field is stored; the item itself is not kept.
        this.overlay.getPreferenceManager().setToastOption(displayRateItem.value);
        return Unit.INSTANCE;
    }
}
