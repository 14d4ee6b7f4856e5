/*
 * Defines the common contract for a game feature: lifecycle calls around game mode, availability
 * checks, start, stop and toggle actions, a state and level, and callback registration.
 */
package app.features;

import android.os.Bundle;

public interface GameFeature {
    boolean isSupported(String activity);

    boolean isAvailable();

    void startAction(Bundle bundle);

    boolean stopAction();

    void enterGameMode(int screenId, Bundle optionsBundle, String pkgName);

    void exitGameMode();

    void setActive(boolean activity);

    boolean toggleState(Bundle extras);

    int getState();

    void registerCallback(FeatureCallback callback);

    double getLevel();
}
