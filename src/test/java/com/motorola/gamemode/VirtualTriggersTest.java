package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import app.database.GameModeEntity;
import app.manager.AppsManagerFacade;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.VBCustomizeActivity;
import com.motorola.gamemode.virtualtrigger.VBOverlayService;
import com.motorola.gamemode.virtualtrigger.VirtualTriggerUtils;
import java.io.File;
import java.io.FileOutputStream;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The trigger overlay shows its control panel over the game; closing it shows the
 * disclaimer, whose confirmation stores the game's trigger controls. SystemUI's report of the
 * screenshot taken for the game saves it, and the customize screen shows it and starts the overlay
 * with the stored controls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VirtualTriggersTest {
    private static final String GAME = "com.example.game";

    @Test
    public void closeStoresTheControlsAndTheCustomizeScreenShowsTheSavedScreenshot() throws Exception {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        Context app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, VBOverlayService.class).setAction("com.motorola.gamemode.ACTION_START_TRIGGER_OVERLAY")
                .putExtra("package_name", GAME);
        Robolectric.buildService(VBOverlayService.class, start).create().startCommand(0, 1);
        // The game's details load off the main thread, then the panel is posted to it.
        GameListManageTest.waitFor(() -> findView(app, R.id.close_btn) != null);
        // Triggers turned on: closing asks for the disclaimer first, its confirmation stores them.
        findView(app, R.id.vb_enable_switch).performClick();
        findView(app, R.id.close_btn).performClick();
        GameListManageTest.waitFor(() -> findView(app, R.id.got_it_btn) != null);
        findView(app, R.id.got_it_btn).performClick();
        GameListManageTest.waitFor(() -> VirtualTriggerUtils.getValue(storedControls(app), VirtualTriggerUtils.Property.ENABLED) == 0);
        String controls = storedControls(app);

        // SystemUI saved the screenshot of the game and reports it; the receiver takes reports only
        // from holders of READ_FRAME_BUFFER, which SystemUI is (the host's sender is the app).
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_FRAME_BUFFER");
        File shot = new File(app.getCacheDir(), "Screenshot_game.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.sendBroadcast(new Intent("com.motorola.gamemode.SCREENSHOT_COMPLETED").setDataAndType(Uri.fromFile(shot), "image/png")
                .putExtra("screenshot_succeeded", true).putExtra("game_package", GAME));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        Intent customize = new Intent(app, VBCustomizeActivity.class).putExtra("package", GAME).putExtra("controls", controls);
        VBCustomizeActivity activity = Robolectric.buildActivity(VBCustomizeActivity.class, customize).setup().get();
        Bitmap shown = ((BitmapDrawable) activity.gameScreenshot.getDrawable()).getBitmap();
        assertEquals(32, shown.getWidth());
        Intent overlay = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GAME, overlay.getStringExtra("package_name"));
        assertEquals(controls, overlay.getStringExtra("initial_setting"));
    }

    /** The controls stored for the game (the database is read off the main thread). */
    private static String storedControls(Context app) {
        try {
            GameModeEntity stored = (GameModeEntity) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> AppsManagerFacade.getInstance(app).queryAppCategory(GAME, continuation));
            return stored == null || stored.vbControls == null ? "" : stored.vbControls;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static View findView(Context app, int id) {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            View view = window.findViewById(id);
            if (view != null) return view;
        }
        return null;
    }
}
