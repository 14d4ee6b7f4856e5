/*
 * Forwards a row click to the callback with the ToolkitSetting this listener was created for; the
 * clicked view is ignored, and a null callback makes the click do nothing.
 */
package app.gamemode.panel;

import android.view.View;

import app.firstlaunch.ToolkitSetting;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingClickListener implements View.OnClickListener {

    public final ToolkitSetting setting;
    public final Function1<? super ToolkitSetting, Unit> callback;

    public SettingClickListener(ToolkitSetting setting, Function1<? super ToolkitSetting, Unit> callback) {
        this.callback = callback;
        this.setting = setting;
    }

    @Override
    public final void onClick(View v) {
        ToolkitSetting setting = this.setting;
        Function1<? super ToolkitSetting, Unit> callback = this.callback;
        if (callback != null) {
            callback.invoke(setting);
        }
    }
}
