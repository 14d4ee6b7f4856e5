package com.motorola.gamemode;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.provider.Settings;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import app.firstlaunch.FirstLaunchManager;
import app.manager.AppsManagerFacade;
import app.manager.AppsManagerImpl;
import com.motorola.gamemode.start.StartApp;
import com.motorola.moto_features_library.activitydetection.ActivityDetectionClient;
import com.motorola.moto_features_library.activitydetection.MFLActivityDetectionService;
import com.motorola.moto_features_library.app.database.AppsDatabase;
import java.time.Duration;
import java.util.Collections;
import motorola.core_services.activity.MotoActivityManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * The started app with game detection running, as after a boot with game mode on: one installed
 * game is in the apps database's game list through the app's own scan, the persistent service was bound and the detection
 * service it starts runs. bringToFront reports an app's activity on top as the platform does.
 */
final class GameDetection {
    static final String GAME = "com.example.game";

    static GameModeApplication start() throws Exception {
        newProcess();
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.motorola.gamemode.action.ENABLED").setComponent(new ComponentName(app, GMEnabledReceiver.class))
                .putExtra("enabled", true));
        Settings.Secure.putInt(app.getContentResolver(), "user_setup_complete", 1);
        // The game, installed with its launcher activity; the detection start below scans the launcher
        // apps and puts it into the apps database's game list by its manifest category.
        LauncherApp.install(GAME, "Game", ApplicationInfo.CATEGORY_GAME);

        ShadowApplication shadowApp = Shadows.shadowOf(app);
        shadowApp.clearStartedServices();
        Robolectric.buildService(GMPersistentService.class, new Intent(app, GMPersistentService.class)).create().bind();
        idle(100);
        Intent detection = shadowApp.getNextStartedService();
        Robolectric.buildService(MFLActivityDetectionService.class, detection).create().startCommand(0, 1);
        idle(1000);
        // The scan and the game list's read from the database run off the main thread.
        GameListManageTest.waitFor(() -> AppsManagerFacade.getInstance(app).hasPackageFlag(GAME));
        shadowApp.clearStartedServices();
        return app;
    }

    /** A new process: the process-wide singletons an earlier test's application made start empty. */
    static void newProcess() {
        ActivityDetectionClient.instance = null;
        MFLActivityDetectionService.instance = null;
        AppsManagerFacade.instance = null;
        AppsManagerImpl.instance = null;
        AppsDatabase.INSTANCE = null;
        FirstLaunchManager.isFDNLaunched = false;
        // androidx.startup's initializers run again, and the process lifecycle starts anew: no
        // started activity, no observer of an earlier application.
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        LifecycleOwner process = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(process, "registry", new LifecycleRegistry(process));
        ReflectionHelpers.setField(process, "startedCounter", 0);
        ReflectionHelpers.setField(process, "resumedCounter", 0);
        ReflectionHelpers.setField(process, "pauseSent", true);
        ReflectionHelpers.setField(process, "stopSent", true);
    }

    /** The platform's report of an app's activity coming on top in a full-screen task. */
    static void bringToFront(Context app, String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".MainActivity");
        task.taskId = packageName.hashCode();
        Shadows.shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        MotoActivityManager.getInstance(app).reportTopResumedActivityChange(task.topActivity, task, true);
        idle(0);
    }

    static void idle(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
