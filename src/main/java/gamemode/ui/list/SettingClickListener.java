package gamemode.ui.list;

import android.view.View;

import app.firstlaunch.ToolkitSetting;

public final class SettingClickListener implements View.OnClickListener {
    public final ac.l_2 onSettingSelected;
    public final ToolkitSetting setting;

    public SettingClickListener(ToolkitSetting toolkitSetting, ac.l_2 onSettingSelected) {
        this.onSettingSelected = onSettingSelected;
        this.setting = toolkitSetting;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View v) {
        ToolkitSetting toolkitSetting = this.setting;
        ac.l_2 callback = this.onSettingSelected;
        // Passes the bound setting to the callback. The click does nothing while the callback is
        // null.
        if (callback != null) {
            callback.c(toolkitSetting);
        }
    }
}
