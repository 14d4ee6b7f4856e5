/*
 * Runs one of two click actions chosen by a type code. Type 0 treats the data as a callback and
 * passes it the swipe-action toolkit setting. Every other type treats the data as a TriggerOverlay
 * and refreshes it.
 */
package gamemode.ui.list;

import android.view.View;

import com.motorola.gamemode.virtualtrigger.TriggerOverlay;

import app.firstlaunch.ToolkitSetting;

import kotlin.jvm.functions.Function1;

public final class MultiClickListener implements View.OnClickListener {
    public final int type;
    public final Object data;

    public MultiClickListener(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View v) {
        int type = this.type;
        Object data = this.data;
        // The data's real type must match the type code, or the cast throws ClassCastException. A
        // null callback for type 0 is simply skipped.
        switch (type) {
            case 0:
                Function1 callback = (Function1) data;
                if (callback != null) {
                    callback.invoke(ToolkitSetting.TOOLKIT_SETTING_SWIPE_ACTION);
                }
                break;
            default:
                TriggerOverlay triggerOverlay = (TriggerOverlay) data;
                String tag = TriggerOverlay.TAG;
                triggerOverlay.refresh(true);
                break;
        }
    }
}
