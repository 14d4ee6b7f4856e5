/*
 * Injection method for MyGamesFragment, called once when the fragment attaches.
 */
package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;

public interface MyGamesEntryPoint {
    void injectMyGames(MyGamesFragment fragment);
}
