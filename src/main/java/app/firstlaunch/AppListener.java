/*
 * Callback interface whose one method receives the GameModeApplication instance.
 */
package app.firstlaunch;

import com.motorola.gamemode.GameModeApplication;

public interface AppListener {
    void onApplication(GameModeApplication application);
}
