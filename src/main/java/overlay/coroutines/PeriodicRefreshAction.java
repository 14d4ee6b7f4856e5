/*
 * Zero-argument Kotlin function that throttles reloads of moments. Each call compares the wall
 * clock with the overlay's timestamp and launches the follow-up load coroutine in the overlay's
 * scope only when more than 5000 ms have passed.
 */
package overlay.coroutines;

import com.motorola.gamemode.overlay.MomentsOverlay;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class PeriodicRefreshAction extends Lambda implements Function0 {
    public final MomentsOverlay overlay;

    public PeriodicRefreshAction(MomentsOverlay momentsOverlay) {
        super(0);
        this.overlay = momentsOverlay;
    }

    @Override
    public final Object invoke() {
        long currentTimeMillis = System.currentTimeMillis();
        MomentsOverlay momentsOverlay = this.overlay;
        // Reload at most once every five seconds
        if (currentTimeMillis - momentsOverlay.timestamp > 5000L) {
            // The timestamp moves even when the scope is null, so that call still starts a new
            // window. After a reload at 0 ms, calls at 3000 and exactly 5000 do nothing, and a
            // call at 6000 reloads.
            momentsOverlay.timestamp = System.currentTimeMillis();
            CoroutineScope coroutineScope = momentsOverlay.mDisposable;
            if (coroutineScope != null) {
                LoadMomentsFollowUpCoroutineKt.launchMomentsFollowUp(coroutineScope, momentsOverlay);
            }
        }
        return Unit.INSTANCE;
    }
}
