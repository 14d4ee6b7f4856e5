/*
 * Bridges Lottie's load callback to a ToolkitSettingsOverlay. The loaded composition itself is
 * ignored, and playback goes through whatever binding the overlay holds at that moment.
 */
package overlay.coroutines;

import app.binding.SettingsOverlayBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.motorola.gamemode.overlay.ToolkitSettingsOverlay;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Plays the settings overlay's Lottie animation once its composition has loaded.
 */
public final class AnimationStarter implements LottieOnCompositionLoadedListener {
    public final ToolkitSettingsOverlay owner;

    public AnimationStarter(ToolkitSettingsOverlay owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompositionLoaded(LottieComposition composition) {
        ToolkitSettingsOverlay overlay = this.owner;
        Intrinsics.checkNotNullParameter(overlay, "this$0");
        SettingsOverlayBinding binding = overlay.settingsViews;
        // A null binding means there is no view to play on, so a load that arrives then has no
        // effect.
        if (binding == null) return;
        LottieAnimationView anim = binding.overlayLottie;
        if (anim != null) {
            anim.playAnimation();
        }
    }
}
