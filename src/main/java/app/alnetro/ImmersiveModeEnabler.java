/*
 * Sets the immersive mode tile's pendingEnable flag and then asks the tile's FeatureManager to
 * toggle FeatureId.FEATURE_ID, so the flag is already true by the time the toggle call is made.
 */
package app.alnetro;

import features.FeatureId;
import features.FeatureManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ImmersiveModeEnabler extends Lambda<Unit> implements Function0<Unit> {
    public final ImmersiveModeTile tile;

    public ImmersiveModeEnabler(ImmersiveModeTile tile) {
        super(0);
        this.tile = tile;
    }

    @Override
    public final Unit invoke() {
        ImmersiveModeTile tile = this.tile;
        tile.pendingEnable = true;
        FeatureManager manager = tile.featureManager;
        int featureId = FeatureId.FEATURE_ID;
        manager.toggleFeature(featureId, null);
        return Unit.INSTANCE;
    }
}
