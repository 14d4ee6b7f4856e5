/*
 * Click handler that serves two owners, chosen by option. Option 0 stores swipe position 2 for
 * portrait on a toolkit settings overlay, rebuilds its screen and marks the settings changed. Any
 * other option posts an ImmersiveModeEnabler for an immersive mode tile through that tile's
 * controller. The target is held as a BlockGestureHelper and cast in each branch, so it must be of
 * the matching type.
 */
package overlay.coroutines;

import android.view.View;

import app.alnetro.BaseTile;
import app.alnetro.ImmersiveModeEnabler;
import app.alnetro.ImmersiveModeTile;
import com.motorola.gamemode.overlay.ToolkitSettingsOverlay;
import kotlin.jvm.internal.Intrinsics;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * 0 selects the toolkit settings branch; every other value selects the immersive tile branch.
     */
    public final int option;
    public final BlockGestureHelper target;

    public OptionClickListener(BlockGestureHelper blockGestureHelper, int option) {
        this.option = option;
        this.target = blockGestureHelper;
    }

    @Override
    public final void onClick(View view) {
        int option = this.option;
        BlockGestureHelper blockGestureHelper = this.target;
        switch (option) {
            case 0:
                ToolkitSettingsOverlay toolkitSettingsOverlay = (ToolkitSettingsOverlay) blockGestureHelper;
                Intrinsics.checkNotNullParameter(toolkitSettingsOverlay, "this$0");
                // Option 0 is only wired in portrait, so position 2 (middle) is stored for portrait only.
                toolkitSettingsOverlay.getPreferenceManager().setSwipePositionPortrait(2);
                // PanelModeClickListener and PanelOptionClickListener use the same order (store,
                // rebuild, set flag) for positions 1 and 3.
                toolkitSettingsOverlay.setupScreen();
                toolkitSettingsOverlay.settingsChanged = true;
                return;
            default:
                ImmersiveModeTile immersiveModeTile = (ImmersiveModeTile) blockGestureHelper;
                String tag = ImmersiveModeTile.TAG;
                Intrinsics.checkNotNullParameter(immersiveModeTile, "this$0");
                BaseTile.TileController tileController = immersiveModeTile.controller;
                // With no controller the click does nothing; the enabler is posted, not run
                // inline.
                if (tileController != null) {
                    tileController.post(new ImmersiveModeEnabler(immersiveModeTile));
                    return;
                }
                return;
        }
    }
}
