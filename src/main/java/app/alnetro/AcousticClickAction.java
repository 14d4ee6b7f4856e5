/*
 * Click action for the acoustic lighting tile: it toggles the feature once, setting the tile's
 * userClicked flag, and ignores further clicks until finishToggle clears that flag.
 */
package app.alnetro;

import android.util.Log;

import com.motorola.gamemode.common.DebugFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import features.AcousticLightingHelper;

public final class AcousticClickAction extends Lambda implements Function0 {
    public final AcousticLightsTile tile;

    public AcousticClickAction(AcousticLightsTile tile) {
        super(0);
        this.tile = tile;
    }

    @Override
    public final Object invoke() {
        // A set flag means a toggle is still pending, so repeat clicks only log in debug builds.
        if (!tile.userClicked) {
            tile.userClicked = true;
            tile.featureManager.toggleFeature(AcousticLightingHelper.FEATURE_ID, null);
        } else if (DebugFlags.DEBUG) {
            Log.d(AcousticLightsTile.logTag, "mUserClicked: true, AL tile is currently handling a state change");
        }
        return Unit.INSTANCE;
    }
}
