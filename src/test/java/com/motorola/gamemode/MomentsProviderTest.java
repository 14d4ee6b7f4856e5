/*
 * Checks captures written to the moments provider through the app's ContentResolver. Each test
 * clears the cached database, declares the moments feature and then starts the app, so the
 * provider opens a fresh database. Reads use the per-row query on another thread and poll until
 * the expected row count appears, because the provider stores rows on its own scope. The upgrade
 * test writes a version 4 database file before the provider first opens it.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import com.motorola.gamemode.moments.database.MomentsDatabase;
import java.io.File;
import java.util.concurrent.Executors;
import com.motorola.gamemode.start.StartApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Captures inserted through the moments provider are kept for the running game only. */
@RunWith(RobolectricTestRunner.class)
public class MomentsProviderTest {
    /**
     * The moments table. The per-row query appends "package" to this URI.
     */
    private static final Uri MOMENTS = Uri.parse("content://com.motorola.gamemode.moments.provider/moments_table");
    private GameModeApplication app;

    @Before
    public void start() {
        // A new process: no moments database of an earlier test's application.
        MomentsDatabase.INSTANCE = null;
        StartApp.registerStandIns();
        // The feature must be declared before the start.
        MomentsPhone.declare();
        StartApp.startOnGameModeDevice();
        app = (GameModeApplication) RuntimeEnvironment.getApplication();
        // Reading the setting stores its default, as on the detector's start.
        app.mGMPreferenceManager.isGameModeEnabled();
    }

    @Test
    public void captureDuringAGameIsStoredUnderTheGame() throws Exception {
        // The detector's record of a game in game mode.
        app.mGMPreferenceManager.setIsInGameMode(true);
        // With game mode on and this package saved, the insert below is expected under it, not
        // under the inserter's package.
        app.mGMPreferenceManager.setSavedGamePackageName("com.example.game");
        insert("content://media/external/images/media/7", "com.android.systemui");
        // Expects exactly one row for this capture.
        try (Cursor rows = rowsOf("content://media/external/images/media/7", 1)) {
            rows.moveToFirst();
            assertEquals("com.example.game", rows.getString(rows.getColumnIndexOrThrow("pkgName")));
        }
    }

    @Test
    public void captureOutsideGamesIsDropped() throws Exception {
        // No game mode state is set, so the insert should be dropped. rowsOf with an expected
        // count of 0 keeps checking for about a second first.
        insert("content://media/external/images/media/8", "com.android.systemui");
        try (Cursor rows = rowsOf("content://media/external/images/media/8", 0)) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void capturesKeptByAnOlderVersionAreReadAfterTheUpgrade() throws Exception {
        // The store as version 4 left it: one game's captures, saved before and after its name was known.
        File path = app.getDatabasePath("moments_database");
        // The databases directory may not exist yet, and openOrCreateDatabase needs it.
        path.getParentFile().mkdirs();
        // try-with-resources closes the file, so the app opens it fresh.
        try (SQLiteDatabase v4 = SQLiteDatabase.openOrCreateDatabase(path, null)) {
            v4.execSQL("CREATE TABLE moments_table (uri TEXT PRIMARY KEY NOT NULL, pkgName TEXT NOT NULL,"
                    + " timestamp INTEGER NOT NULL, media_type INTEGER NOT NULL, trash_type INTEGER NOT NULL DEFAULT 0,"
                    + " is_game_time_on INTEGER NOT NULL DEFAULT 1, app_name TEXT NOT NULL DEFAULT '',"
                    + " sr_duration INTEGER NOT NULL DEFAULT 0)");
            v4.execSQL("CREATE TABLE game_uninstall_table (pkg_name TEXT PRIMARY KEY NOT NULL, app_name TEXT NOT NULL,"
                    + " img_url TEXT NOT NULL, timestamp INTEGER NOT NULL)");
            // Two rows of one game: image 5 with an empty app name and image 6 with its name. Only
            // image 6 is read back below.
            v4.execSQL("INSERT INTO moments_table (uri, pkgName, timestamp, media_type, app_name) VALUES"
                    + " ('content://media/external/images/media/5', 'com.example.game', 1, 1, ''),"
                    + " ('content://media/external/images/media/6', 'com.example.game', 2, 1, 'Example Game')");
            // Sets the file's user_version to 4, the number the app's database compares with its
            // own version when it opens the file.
            v4.setVersion(4);
        }
        try (Cursor rows = rowsOf("content://media/external/images/media/6", 1)) {
            rows.moveToFirst();
            assertEquals("com.example.game", rows.getString(rows.getColumnIndexOrThrow("pkgName")));
        }
    }

    private void insert(String uri, String packageName) {
        ContentValues values = new ContentValues();
        values.put("uri", uri);
        values.put("pkgName", packageName);
        values.put("media_type", 1);
        // The provider answers an insert with the bare URI "moments_table", not a per-row URI.
        assertEquals(Uri.parse("moments_table"), app.getContentResolver().insert(MOMENTS, values));
    }

    /**
     * The rows of one capture (the per-row query); the provider stores on its own scope, so this
     * waits for the expected count. Other programs' queries reach the provider on a binder thread.
     */
    private Cursor rowsOf(String uri, int expected) throws Exception {
        // The capture's URI goes in as the only selection argument.
        Uri byRow = Uri.withAppendedPath(MOMENTS, "package");
        for (int i = 0; ; i++) {
            Cursor rows = Executors.newSingleThreadExecutor()
                    .submit(() -> app.getContentResolver().query(byRow, null, null, new String[] {uri}, null)).get();
            // && binds before ||. With a count of 1 it returns as soon as one row shows. With a
            // count of 0 it returns no sooner than i = 10, about 1 s of sleeps, so a late store
            // would still show. After 300 tries, about 30 s, it returns whatever it got.
            if (rows.getCount() == expected && (expected > 0 || i >= 10) || i >= 300) return rows;
            // Each cursor that isn't returned is closed before the next try.
            rows.close();
            Thread.sleep(100);
        }
    }
}
