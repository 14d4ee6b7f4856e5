/*
 * Single-method interface that receives a FeaturesTutorialActivity.
 */
package app.callbacks;

import com.motorola.gamemode.ui.FeaturesTutorialActivity;

public interface TutorialActivityCallback {
    void onActivityReady(FeaturesTutorialActivity featuresTutorialActivity);
}
