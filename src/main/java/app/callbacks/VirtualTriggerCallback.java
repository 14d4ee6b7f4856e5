/*
 * Interface with one method that takes a VirtualTriggerFragment instance.
 */
package app.callbacks;

import com.motorola.gamemode.ui.VirtualTriggerFragment;

public interface VirtualTriggerCallback {
    void onVirtualTriggerReady(VirtualTriggerFragment fragment);
}
