/*
 * Callback interface whose one method receives the GMBootReceiver instance.
 */
package app.firstlaunch;

import com.motorola.gamemode.GMBootReceiver;

public interface BootListener {
    void onBoot(GMBootReceiver receiver);
}
