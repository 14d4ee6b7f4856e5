/*
 * Injection method that GameSpaceHiltBase calls once when the fragment attaches.
 */
package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.GameSpaceFragment;

public interface GameSpaceEntryPoint {
    void injectGameSpace(GameSpaceFragment fragment);
}
