/*
 * Receives a feature's resource id and whether that feature is now enabled.
 */
package app.features;

public interface FeatureCallback {
    void onFeatureChanged(int featureId, boolean enabled);
}
