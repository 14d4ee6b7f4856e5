/*
 * Checks that a BOOT_COMPLETED broadcast to GMBootCompleteReceiver schedules
 * InstrumentationJobService as a persisted periodic job under id 402.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.motorola.gamemode.instrumentation.InstrumentationJobService;
import com.motorola.gamemode.start.StartApp;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** BOOT_COMPLETED schedules the persisted instrumentation job every 8 hours. */
@RunWith(RobolectricTestRunner.class)
public class BootSchedulingTest {
    @Test
    public void bootCompletedSchedulesInstrumentationJob() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        Context app = RuntimeEnvironment.getApplication();
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        // Cancelling first means any job found under id 402 was scheduled by the broadcast, not at
        // app start.
        jobs.cancelAll();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setComponent(new ComponentName(app, GMBootCompleteReceiver.class)));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // getPendingJob returns null when nothing is scheduled under this id, so a missing job
        // fails the next line with a NullPointerException rather than an assertion.
        JobInfo job = jobs.getPendingJob(402);
        assertEquals(new ComponentName(app, InstrumentationJobService.class), job.getService());
        // Eight hours is 28,800,000 ms, compared exactly with the job's interval.
        assertEquals(TimeUnit.HOURS.toMillis(8), job.getIntervalMillis());
        assertTrue(job.isPersisted());
    }
}
