package com.motorola.gamemode;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.virtualtrigger.VBOverlayService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Job 25: the trigger overlay shows its control panel over the game, and the stop action takes it away. */
@RunWith(RobolectricTestRunner.class)
public class VirtualTriggersTest {
    @Test
    public void startShowsControlPanelAndStopRemovesIt() throws InterruptedException {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        Context app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, VBOverlayService.class).setAction("com.motorola.gamemode.ACTION_START_TRIGGER_OVERLAY")
                .putExtra("package_name", "com.example.game");
        ServiceController<VBOverlayService> service = Robolectric.buildService(VBOverlayService.class, start).create().startCommand(0, 1);
        // The game's details load off the main thread, then the panel is posted to it.
        for (int i = 0; i < 50 && findSwitch(app) == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(findSwitch(app));

        service.withIntent(new Intent(app, VBOverlayService.class).setAction("com.motorola.gamemode.ACTION_STOP_TRIGGER_OVERLAY")
                .putExtra("force_stop", true)).startCommand(0, 2);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(findSwitch(app));
    }

    private static View findSwitch(Context app) {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            View view = window.findViewById(R.id.vb_enable_switch);
            if (view != null) return view;
        }
        return null;
    }
}
