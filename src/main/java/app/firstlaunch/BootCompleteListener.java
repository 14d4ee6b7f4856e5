/*
 * Callback interface whose one method receives the GMBootCompleteReceiver instance.
 */
package app.firstlaunch;

import com.motorola.gamemode.GMBootCompleteReceiver;

public interface BootCompleteListener {
    void onBootComplete(GMBootCompleteReceiver receiver);
}
