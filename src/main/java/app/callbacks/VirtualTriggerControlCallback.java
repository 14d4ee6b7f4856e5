package app.callbacks;

import com.motorola.gamemode.ui.VirtualTriggerControlSettingFragment;

/**
 * One-method callback that receives a VirtualTriggerControlSettingFragment instance.
 */
public interface VirtualTriggerControlCallback {
    void onFragmentReady(VirtualTriggerControlSettingFragment fragment);
}
