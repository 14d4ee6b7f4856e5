/*
 * Checks the game mode settings provider through the content resolver: a helper queries a path
 * under the provider's authority and renders the first column of the first row as "name=value".
 * One test registers an observer on the status path, sets the status through the notifier and
 * checks both the notification and the value read back; the other checks the fixed virtual button
 * answer and an unknown path.
 */
package com.motorola.gamemode.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Other programs read whether a game is in the foreground, and are told when it changes. */
@RunWith(RobolectricTestRunner.class)
public class ShareSettingsProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Uri base = Uri.parse("content://com.motorola.gamemode.settings.provider");

    /**
     * Returns null when the provider gives no cursor, as the unknown path expects; for a non-null
     * cursor it assumes at least one row.
     */
    private String read(String path) {
        try (Cursor c = context.getContentResolver().query(base.buildUpon().appendPath(path).build(), null, null, null, null)) {
            if (c == null) return null;
            c.moveToFirst();
            return c.getColumnName(0) + "=" + c.getString(0);
        }
    }

    @Test
    public void statusFollowsGameModeAndNotifiesObservers() {
        // An array so the anonymous observer can set it; the observer runs on the main looper, so
        // the looper must idle before the assertion.
        boolean[] notified = {false};
        context.getContentResolver().registerContentObserver(base.buildUpon().appendPath("MOTO_GAME_MODE_ACTIVE_STATUS").build(), false,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        notified[0] = true;
                    }
                });
        ShareSettingsProvider.StatusNotifier.setGameModeStatus(context, true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notified[0]);
        assertEquals("MOTO_GAME_MODE_ACTIVE_STATUS=true", read("MOTO_GAME_MODE_ACTIVE_STATUS"));
        ShareSettingsProvider.StatusNotifier.setGameModeStatus(context, false);
        assertEquals("MOTO_GAME_MODE_ACTIVE_STATUS=false", read("MOTO_GAME_MODE_ACTIVE_STATUS"));
    }

    @Test
    public void virtualButtonIsNeverActiveAndOtherPathsAnswerNothing() {
        assertEquals("edge_game_virtual_button_active=false", read("edge_game_virtual_button_active"));
        assertNull(read("unknown"));
    }
}
