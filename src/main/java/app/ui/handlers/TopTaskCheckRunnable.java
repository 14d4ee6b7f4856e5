/*
 * Runnable whose kind picks one of two checks. Kind 1 makes a GameModeDetector inspect the top
 * task and start its freeform activity with the matching package. Any other kind makes an
 * OverlayToolbarManager rebuild its toolbar when its cached notch visibility no longer matches the
 * current one and the toolkit is set visible. Both checks read their state when run() executes.
 */
package app.ui.handlers;

import android.app.ActivityManager;
import android.util.Log;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.overlay.OverlayToolbarManager;

import kotlin.jvm.internal.Intrinsics;

import app.firstlaunch.GameModePrefs;
import app.gamemode.GameModeDetector;

public final class TopTaskCheckRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public TopTaskCheckRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        boolean z;
        switch (i) {
            case 1:
                GameModeDetector gameModeDetector = (GameModeDetector) obj;
                String str = GameModeDetector.TAG;
                Intrinsics.checkNotNullParameter(gameModeDetector, "this$0");
                // The top task is fetched with argument 1; when there is none, nothing is done.
                ActivityManager.RunningTaskInfo topTaskInfo = gameModeDetector.getTopTaskInfo(1);
                if (topTaskInfo != null) {
                    String topTaskPackageName = gameModeDetector.getTopTaskPackageName(topTaskInfo);
                    // z holds DEBUG so that both log lines below use the same flag.
                    z = DebugFlags.DEBUG;
                    String str2 = GameModeDetector.TAG;
                    if (z) {
                        Log.d(str2, "checkCurrentTopPackage: ".concat(topTaskPackageName));
                    }
                    // The detector acts only while the screen is on and unlocked.
                    if (gameModeDetector.isScreenOn() && gameModeDetector.isScreenUnlocked()) {
                        // For a freeform or dialog top task, the package from getTopTaskInfo(2) is
                        // used instead; if that call returns null, nothing is started.
                        if (gameModeDetector.isFreeformOrDialogForeground(topTaskPackageName, topTaskInfo.taskId)) {
                            ActivityManager.RunningTaskInfo topTaskInfo2 = gameModeDetector.getTopTaskInfo(2);
                            if (topTaskInfo2 != null) {
                                String topTaskPackageName2 = gameModeDetector.getTopTaskPackageName(topTaskInfo2);
                                if (z) {
                                    Log.d(str2, "check current TopPackage behind freeform: ".concat(topTaskPackageName2));
                                }
                                gameModeDetector.startFreeformActivity(topTaskPackageName2);
                                return;
                            }
                            return;
                        }
                        GameModePrefs gameModePrefs = gameModeDetector.mGMPreferenceManager;
                        String str3 = GameModePrefs.TAG;
                        // For a normal top task, the stored freeform package name is cleared
                        // before the activity is started with the top package.
                        gameModePrefs.setFreeformPackageName("");
                        gameModeDetector.startFreeformActivity(topTaskPackageName);
                        return;
                    }
                    return;
                }
                return;
            default:
                OverlayToolbarManager overlayToolbarManager = (OverlayToolbarManager) obj;
                Intrinsics.checkNotNullParameter(overlayToolbarManager, "this$0");
                // The toolbar is rebuilt only on a mismatch with the toolkit visible; for example,
                // cached false with current true and the toolkit visible calls
                // instantiateToolbar().
                if (overlayToolbarManager.getMIsNotchVisible() != overlayToolbarManager.isNotchVisible() && overlayToolbarManager.getPreferenceManager().isToolkitVisible()) {
                    overlayToolbarManager.instantiateToolbar();
                    return;
                }
                return;
        }
    }
}
