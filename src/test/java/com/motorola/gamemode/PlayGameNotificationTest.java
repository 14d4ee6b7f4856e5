package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.provider.Settings;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import com.google.common.util.concurrent.ListenableFuture;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;
import com.motorola.gamemode.worker.NotificationWorker;
import com.motorola.moto_features_library.app.database.AppsDatabase;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The daily work update_notifications, on its fifth run (stored count 4) before Game Center
 * was ever opened, posts the play-game notification for a game in the game list that was played;
 * the notification opens Game Center.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGameNotificationTest {
    private static final String GAME = "com.example.kart";

    @Test
    public void fifthDailyRunPostsPlayGameNotificationOpeningGameCenter() throws Exception {
        GameDetection.newProcess();
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        app.mGMPreferenceManager.isGameModeEnabled();
        // A game the launcher shows; Game Mode on, its persistent service scans the launcher apps.
        LauncherApp.install(GAME, "Kart", ApplicationInfo.CATEGORY_GAME);
        app.sendBroadcast(new Intent("com.motorola.gamemode.action.ENABLED")
                .setComponent(new ComponentName(app, GMEnabledReceiver.class)).putExtra("enabled", true));
        Settings.Secure.putInt(app.getContentResolver(), "user_setup_complete", 1);
        Robolectric.buildService(GMPersistentService.class, new Intent(app, GMPersistentService.class)).create().bind();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < 300 && !GameListManageTest.inGameList(GAME); i++) idleAfter(100);
        assertTrue(GameListManageTest.inGameList(GAME));
        // The game was played: the detector stores its last-used time when it comes to the top.
        CompletableFuture.runAsync(() -> AppsDatabase.getInstance(app).getDao()
                .updateLastUsed(0, System.currentTimeMillis(), GAME)).get();
        app.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).edit().putInt("notification_count", 4).commit();

        ListenableFuture<ListenableWorker.Result> run = runAsWorkManager(app);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        for (int i = 0; i < 300 && Shadows.shadowOf(notifications).getNotification(104) == null; i++) idleAfter(100);
        assertEquals(ListenableWorker.Result.success(), run.get(30, TimeUnit.SECONDS));
        Notification playGame = Shadows.shadowOf(notifications).getNotification(104);
        Intent opens = Shadows.shadowOf(playGame.contentIntent).getSavedIntent();
        assertEquals(GameCenterActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("game_center_clicked", false));
    }

    /**
     * Builds the worker through the app's WorkManager configuration, as WorkManager does, and starts
     * it. (WorkManager may also run the periodic work the app gave it at the start: same notification.)
     */
    private static ListenableFuture<ListenableWorker.Result> runAsWorkManager(GameModeApplication app) {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, Executors.newSingleThreadExecutor(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
                app.getWorkManagerConfiguration().getWorkerFactory(), null, null);
        ListenableWorker worker = app.getWorkManagerConfiguration().getWorkerFactory()
                .createWorkerWithDefaultFallback(app, NotificationWorker.class.getName(), params);
        return worker.startWork();
    }

    private static void idleAfter(long millis) throws InterruptedException {
        Thread.sleep(millis);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
