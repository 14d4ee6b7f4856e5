/*
 * Callback interface whose one method receives the GMPersistentService once it is bound.
 */
package app.firstlaunch;

import com.motorola.gamemode.GMPersistentService;

public interface ServiceListener {
    void onServiceBound(GMPersistentService service);
}
