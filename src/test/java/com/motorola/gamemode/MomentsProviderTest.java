package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import java.util.concurrent.Executors;
import com.motorola.gamemode.start.StartApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 49: captures inserted through the moments provider are kept for the running game only. */
@RunWith(RobolectricTestRunner.class)
public class MomentsProviderTest {
    private static final Uri MOMENTS = Uri.parse("content://com.motorola.gamemode.moments.provider/moments_table");
    private GameModeApplication app;

    @Before
    public void start() {
        StartApp.registerStandIns();
        MomentsPhone.declare();
        StartApp.startOnGameModeDevice();
        app = (GameModeApplication) RuntimeEnvironment.getApplication();
        app.mGMPreferenceManager.isGameModeEnabled();
    }

    @Test
    public void captureDuringAGameIsStoredUnderTheGame() throws Exception {
        // The detector's record of a game in game mode.
        app.mGMPreferenceManager.setIsInGameMode(true);
        app.mGMPreferenceManager.setSavedGamePackageName("com.example.game");
        insert("content://media/external/images/media/7", "com.android.systemui");
        try (Cursor rows = rowsOf("content://media/external/images/media/7", 1)) {
            rows.moveToFirst();
            assertEquals("com.example.game", rows.getString(rows.getColumnIndexOrThrow("pkgName")));
        }
    }

    @Test
    public void captureOutsideGamesIsDropped() throws Exception {
        insert("content://media/external/images/media/8", "com.android.systemui");
        try (Cursor rows = rowsOf("content://media/external/images/media/8", 0)) {
            assertEquals(0, rows.getCount());
        }
    }

    private void insert(String uri, String packageName) {
        ContentValues values = new ContentValues();
        values.put("uri", uri);
        values.put("pkgName", packageName);
        values.put("media_type", 1);
        assertEquals(Uri.parse("moments_table"), app.getContentResolver().insert(MOMENTS, values));
    }

    /**
     * The rows of one capture (the per-row query); the provider stores on its own scope, so this
     * waits for the expected count. Other programs' queries reach the provider on a binder thread.
     */
    private Cursor rowsOf(String uri, int expected) throws Exception {
        Uri byRow = Uri.withAppendedPath(MOMENTS, "package");
        for (int i = 0; ; i++) {
            Cursor rows = Executors.newSingleThreadExecutor()
                    .submit(() -> app.getContentResolver().query(byRow, null, null, new String[] {uri}, null)).get();
            if (rows.getCount() == expected && (expected > 0 || i >= 10) || i >= 300) return rows;
            rows.close();
            Thread.sleep(100);
        }
    }
}
