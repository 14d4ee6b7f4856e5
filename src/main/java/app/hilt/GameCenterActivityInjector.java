package app.hilt;

import com.motorola.gamemode.ui.launcher.GameCenterActivity;

/**
 * Entry interface of the activity component for the Game Center screen: GameCenterHiltBase casts
 * its component to this and has its fields filled once, when its context is first available.
 */
public interface GameCenterActivityInjector {
    void injectGameCenterActivity(GameCenterActivity activity);
}
