/*
 * Passes the bound toolkit setting to the selection callback when its row is tapped; when no
 * callback is set, the tap does nothing.
 */
package gamemode.ui.list;

import android.view.View;

import app.firstlaunch.ToolkitSetting;

import kotlin.jvm.functions.Function1;

public final class SettingClickListener implements View.OnClickListener {
    /**
     * May be null; it is checked on each click.
     */
    public final Function1 onSettingSelected;
    public final ToolkitSetting setting;

    public SettingClickListener(ToolkitSetting toolkitSetting, Function1 onSettingSelected) {
        this.onSettingSelected = onSettingSelected;
        this.setting = toolkitSetting;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View v) {
        ToolkitSetting toolkitSetting = this.setting;
        Function1 callback = this.onSettingSelected;
        if (callback != null) {
            callback.invoke(toolkitSetting);
        }
    }
}
