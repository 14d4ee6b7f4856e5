package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import com.motorola.gamemode.overlay.OverlayService;
import com.motorola.gamemode.start.StartApp;
import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The toolkit's record button starts the system recorder, over a running game. */
@RunWith(RobolectricTestRunner.class)
public class ToolkitRecordButtonTest {
    private Context app;

    @Before
    public void openToolkit() throws Exception {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        app = RuntimeEnvironment.getApplication();
        // The custom layout was emptied in the toolkit's edit screen: only the side buttons show.
        // (The performance dashboard tile divides by the clock tick the host reports as 0.)
        try (FileWriter layout = new FileWriter(new File(app.getFilesDir(), "custom.json"))) {
            layout.write("[]");
        }
        Intent start = new Intent(app, OverlayService.class).setAction("com.motorola.gamemode.ACTION_START_GAME_TOOL")
                .putExtra("package_name", "com.example.game");
        Robolectric.buildService(OverlayService.class, start).create().startCommand(0, 1);
        idle();
        // A tap on the floating icon opens the toolkit (the default access is tap).
        View icon = find(R.id.gesture_view);
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        // The side buttons take their clicks once the tiles are loaded (off the main thread).
        for (int i = 0; i < 600 && !find(R.id.screenshot_button).hasOnClickListeners(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void recordButtonStartsSystemRecorder() {
        find(R.id.screenrecord_button).performClick();
        idle();
        Intent recording = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.android.systemui.screenrecord.RecordingService", recording.getComponent().getClassName());
        assertEquals("com.android.systemui.screenrecord.START", recording.getAction());
        assertFalse(recording.getBooleanExtra("extra_showCamera", true));
    }

    private View find(int id) {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            View view = window.findViewById(id);
            if (view != null) return view;
        }
        throw new AssertionError("no view " + app.getResources().getResourceEntryName(id));
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
