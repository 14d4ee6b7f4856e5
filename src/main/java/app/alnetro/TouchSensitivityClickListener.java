/*
 * Click handler set by TouchSensitivityTile.onViewBind: each click posts a
 * TouchSensitivityEnableAction through the tile's controller, which raises pendingToast and
 * toggles the touch sensitivity feature.
 */
package app.alnetro;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class TouchSensitivityClickListener implements View.OnClickListener {
    public final TouchSensitivityTile tile;

    public TouchSensitivityClickListener(TouchSensitivityTile touchSensitivityTile) {
        this.tile = touchSensitivityTile;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TouchSensitivityTile touchSensitivityTile = this.tile;
        Intrinsics.checkNotNullParameter(touchSensitivityTile, "this$0");
        BaseTile.TileController tileController = touchSensitivityTile.controller;
        // With no controller, the click does nothing.
        if (tileController != null) {
            tileController.post(new TouchSensitivityTile.TouchSensitivityEnableAction(touchSensitivityTile));
        }
    }
}
