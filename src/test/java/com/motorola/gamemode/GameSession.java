package com.motorola.gamemode;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import app.firstlaunch.GameModeComponent;
import app.firstlaunch.GameModeController;
import org.robolectric.Shadows;

/**
 * A game on the test device and the game mode controller the detector drives when that game comes
 * to the top and leaves it (GameModeDetector.startFreeformActivity / scheduleStopGame).
 */
final class GameSession {
    private GameSession() {
    }

    /** Installs a game package with the given label and permissions. */
    static void install(GameModeApplication app, String packageName, String label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.category = ApplicationInfo.CATEGORY_GAME;
        info.applicationInfo.nonLocalizedLabel = label;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The detector's controller, from the app's component. */
    static GameModeController controller(GameModeApplication app) {
        return ((GameModeComponent) app.generatedComponent()).notificationProvider.get().mGameModeManager;
    }

    static void enter(GameModeApplication app, String packageName) {
        controller(app).enterGameMode(packageName);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static void exit(GameModeApplication app, String packageName) {
        controller(app).exitGameMode(packageName);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
