/*
 * Runs one of two deferred tasks chosen by clickType. 0 stamps the toolbar manager's last-used
 * toast time with the current clock through a coroutine. Any other value applies the overlay
 * service's trigger offset to its left edge button. target must be an OverlayToolbarManager for 0
 * and a VBOverlayService for any other value.
 */
package overlay.coroutines;

import android.util.Log;

import app.gamemode.GameListUpdater;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.overlay.OverlayToolbarManager;
import com.motorola.gamemode.virtualtrigger.EdgeTriggerButton;
import com.motorola.gamemode.virtualtrigger.VBOverlayService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class UsageTimeRunnable implements Runnable {
    public final int clickType;
    public final Object target;

    public UsageTimeRunnable(int i, Object obj) {
        this.clickType = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.clickType;
        Object obj = this.target;
        switch (i) {
            case 0:
                OverlayToolbarManager overlayToolbarManager = (OverlayToolbarManager) obj;
                Intrinsics.checkNotNullParameter(overlayToolbarManager, "this$0");
                // Wall-clock milliseconds, read when the runnable runs rather than when it was
                // posted.
                long currentTimeMillis = System.currentTimeMillis();
                if (DebugFlags.DEBUG) {
                    Log.d(overlayToolbarManager.getTag(), "setLastUsedTime: " + currentTimeMillis);
                }
                // The write happens on GameListUpdater.sScope, so run() returns before it
                // completes.
                SetLastUsedToastTimeCoroutineKt.launchSetLastUsedToastTime(GameListUpdater.sScope, overlayToolbarManager, currentTimeMillis);
                return;
            default:
                VBOverlayService vBOverlayService = (VBOverlayService) obj;
                Intrinsics.checkNotNullParameter(vBOverlayService, "this$0");
                EdgeTriggerButton edgeTriggerButton = vBOverlayService.leftEdgeButton;
                // With no left edge button, the offset is not applied and the task simply ends.
                if (edgeTriggerButton != null) {
                    edgeTriggerButton.setTriggerOffset(vBOverlayService.triggerOffset);
                    return;
                }
                return;
        }
    }
}
