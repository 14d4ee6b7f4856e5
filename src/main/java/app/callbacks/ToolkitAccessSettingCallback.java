/*
 * Component-side contract whose injectToolkitAccessSetting receives a ToolkitAccessSettingFragment
 * for injection.
 */
package app.callbacks;

import com.motorola.gamemode.ui.ToolkitAccessSettingFragment;

public interface ToolkitAccessSettingCallback {
    void injectToolkitAccessSetting(ToolkitAccessSettingFragment fragment);
}
