/*
 * Turns a battery-status broadcast into a whole-number percentage and passes it to the
 * H5ToolkitView host for display.
 */
package app.bradanex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.math.MathKt;

public final class BatteryLevelReceiver extends BroadcastReceiver {
    public final H5ToolkitView host;

    public BatteryLevelReceiver(H5ToolkitView host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            int levelInt = intent.getIntExtra("level", 0);
            int scaleInt = intent.getIntExtra("scale", 100);
            // The level is scaled against the scale. For example, level 37 with scale 50 gives
            // 3700/50 = 74.0, which rounds to 74. A missing scale defaults to 100, so the level is
            // then read as a percentage.
            int percentage = MathKt.roundToInt((levelInt * 100.0f) / scaleInt);
            host.updateBatteryLevel(percentage);
        }
    }
}
