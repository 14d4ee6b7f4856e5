package overlay.coroutines;

import app.binding.SettingsOverlayBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.motorola.gamemode.overlay.ToolkitSettingsOverlay;
import listeners.AnimationTrigger;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards the callback to the settings overlay's Lottie animation view.
 */
public final class AnimationStarter implements AnimationTrigger {
    public final ToolkitSettingsOverlay owner;

    public AnimationStarter(ToolkitSettingsOverlay owner) {
        this.owner = owner;
    }

    @Override
    public final void start() {
        ToolkitSettingsOverlay overlay = this.owner;
        // Throws when the owner is null.
        Intrinsics.checkNotNullParameter(overlay, "this$0");
        SettingsOverlayBinding binding = overlay.settingsViews;
        // Does nothing while the settings binding or its animation view is null.
        if (binding == null) return;
        LottieAnimationView anim = binding.overlayLottie;
        if (anim != null) {
            anim.playAnimation();
        }
    }
}
