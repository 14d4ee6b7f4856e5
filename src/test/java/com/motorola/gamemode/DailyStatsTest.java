/*
 * Starts InstrumentationJobService by hand after backdating its last check-in by two days, then
 * waits until a DorvaZa event is published and checks its version value.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;

import com.motorola.android.checkin.provider.CheckinEventWrapper;
import com.motorola.gamemode.instrumentation.InstrumentationJobService;
import com.motorola.gamemode.start.StartApp;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A day after the last check-in, the stats job publishes the daily game stats (DorvaZa). */
@RunWith(RobolectricTestRunner.class)
public class DailyStatsTest {
    @Test
    public void jobPublishesTheDailyStats() throws InterruptedException {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        // Only create() runs here; the job itself starts when onStartJob is called below.
        InstrumentationJobService job = Robolectric.buildService(InstrumentationJobService.class).create().get();
        // The last check-in was two days ago; the job scheduler then starts the job.
        job.mInstrumentationHelper.mGameStats.mCheckinPreference.prefs.edit()
                .putLong("checkin_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)).apply();
        // The job publishes off the calling thread, so the result is polled with waitFor instead
        // of being read at once.
        job.onStartJob(null);
        GameListManageTest.waitFor(() -> published(app) != null);
        assertEquals("3.0", published(app).getValues().get("version"));
    }

    /**
     * Returns the first published DorvaZa event, or null, which keeps waitFor polling until one
     * appears.
     */
    private static CheckinEventWrapper published(GameModeApplication app) {
        for (CheckinEventWrapper event : CheckinEventWrapper.getPublished(app.getContentResolver())) {
            if (event.getEventName().equals("DorvaZa")) return event;
        }
        return null;
    }
}
