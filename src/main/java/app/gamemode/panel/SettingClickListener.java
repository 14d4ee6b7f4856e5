package app.gamemode.panel;

import android.view.View;

import app.firstlaunch.ToolkitSetting;

/**
 * Passes the setting bound to this row to the callback captured at bind time. A null callback
 * makes the click do nothing.
 */
public final class SettingClickListener implements View.OnClickListener {

    public final ToolkitSetting setting;
    public final ac.l_2<? super ToolkitSetting, pb.l_2> callback;

    public SettingClickListener(ToolkitSetting setting, ac.l_2<? super ToolkitSetting, pb.l_2> callback) {
        this.callback = callback;
        this.setting = setting;
    }

    @Override
    public final void onClick(View v) {
        ToolkitSetting setting = this.setting;
        ac.l_2<? super ToolkitSetting, pb.l_2> callback = this.callback;
        if (callback != null) {
            callback.c(setting);
        }
    }
}
