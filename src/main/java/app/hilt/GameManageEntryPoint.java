/*
 * Injection method that GameManageHiltBase calls once when the fragment attaches.
 */
package app.hilt;

import com.motorola.gamemode.ui.launcher.GameManageFragment;

public interface GameManageEntryPoint {
    void injectGameManage(GameManageFragment fragment);
}
