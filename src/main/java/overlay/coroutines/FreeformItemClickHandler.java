/*
 * Function object invoked with the package name of the tapped freeform item. When the running
 * game's package is known, tapping the game itself shows a cannot-launch toast. Tapping any other
 * item starts it in freeform through the feature manager and records two launch statistics. In
 * every case the toolkit is then hidden with no launch mode and the device vibrates.
 */
package overlay.coroutines;

import android.util.Log;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ToastOverlay;
import com.motorola.gamemode.overlay.LaunchController;
import com.motorola.gamemode.overlay.ToolkitOverlayController;
import dorvaza.AppCategories;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Freeform app tile click handler.
 * Launches the freeform activity and closes the toolkit.
 */
public final class FreeformItemClickHandler extends Lambda implements Function1 {
    public final ToolkitOverlayController owner;

    public FreeformItemClickHandler(ToolkitOverlayController p) {
        super(1);
        this.owner = p;
    }

    @Override
    public final Object invoke(Object obj) {
        String name = (String) obj;
        // A null item throws before any work is done.
        Intrinsics.checkNotNullParameter(name, "item");
        ToolkitOverlayController parent = owner;
        if (DebugFlags.DEBUG) {
            Log.d(
                    ToolkitOverlayController.TAG,
                    "handleFreeformLaunch; GamePkg = " + parent.packageName + ", name = " + name + ", Freeform pref pkg name = " + parent.getPreferenceManager().getFreeformPackageName());
        }
        String gamePkg = parent.packageName;
        // Without a game package nothing is launched or counted, but the toolkit still closes
        // below.
        if (gamePkg != null) {
            OverlayHelper overlayHelper = parent.getOverlayHelper();
            if (DebugFlags.DEBUG) {
                Log.d(overlayHelper.logTag, "handleFreeformClick: " + name);
            }
            // Launching the running game into freeform over itself is refused with a toast.
            if (Intrinsics.areEqual(gamePkg, name)) {
                ToastOverlay.showToastResource(overlayHelper.context, R.string.cannot_launch_app_toast);
            } else {
                if (DebugFlags.DEBUG) {
                    Log.d(overlayHelper.logTag, "handleFreeformLaunch: " + name);
                }
                overlayHelper.getFeatureManager().startFreeformActivity(name);
                // Each launch request bumps two counters: the toolkit freeform total and a per-app
                // count tagged as a toolkit launch.
                overlayHelper.mGameStats.incrementCount("tk_ff_cnt");
                overlayHelper.mGameStats.incrementFreeformLaunchCount(name, AppCategories.LaunchType.TOOLKIT);
            }
        }
        // Reached on every path, including the toast and no-package cases.
        parent.hideToolkit(false, LaunchController.LaunchMode.LAUNCH_NONE);
        parent.getOverlayHelper().vibrate();
        return Unit.INSTANCE;
    }
}
