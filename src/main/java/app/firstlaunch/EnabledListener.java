/*
 * Callback interface whose one method receives the GMEnabledReceiver instance.
 */
package app.firstlaunch;

import com.motorola.gamemode.GMEnabledReceiver;

public interface EnabledListener {
    void onEnabled(GMEnabledReceiver receiver);
}
