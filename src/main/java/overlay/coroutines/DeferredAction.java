/*
 * Runnable that performs one of two deferred jobs picked by kind. Kind 0 rebuilds an
 * OverlayService's overlays, calling cleanup before initiateOverlays. Any other kind switches an
 * ExploreGamesFragment to its no-internet state, but only while the fragment has a binding.
 */
package overlay.coroutines;

import com.motorola.gamemode.overlay.OverlayService;
import com.motorola.gamemode.ui.launcher.fragment.ExploreGamesFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final OverlayService service = (OverlayService) this.target;
                Intrinsics.checkNotNullParameter(service, "this$0");
                service.cleanup();
                service.initiateOverlays();
                break;
            }
            default: {
                final ExploreGamesFragment fragment = (ExploreGamesFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null binding means the fragment has no views, so the update is skipped.
                if (fragment.binding != null) {
                    fragment.updateUIOnInternet(false);
                    break;
                }
                break;
            }
        }
    }
}
