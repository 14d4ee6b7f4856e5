/*
 * Receives a feature's id and its new boolean state when that feature's state changes.
 */
package features;

public interface FeatureStateListener {
    void onFeatureStateChanged(int featureId, boolean state);
}
