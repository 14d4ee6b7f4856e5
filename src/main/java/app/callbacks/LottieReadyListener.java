/*
 * Lottie callback that starts the VirtualTriggerFragment's illustration animation as soon as a
 * composition has finished loading.
 */
package app.callbacks;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.motorola.gamemode.ui.VirtualTriggerFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LottieReadyListener implements LottieOnCompositionLoadedListener {
    public final VirtualTriggerFragment fragment;

    public LottieReadyListener(VirtualTriggerFragment virtualTriggerFragment) {
        this.fragment = virtualTriggerFragment;
    }

    @Override
    public final void onCompositionLoaded(LottieComposition composition) {
        VirtualTriggerFragment virtualTriggerFragment = this.fragment;
        Intrinsics.checkNotNullParameter(virtualTriggerFragment, "this$0");
        LottieAnimationView animationView = virtualTriggerFragment.illustrationView;
        // The illustration view field may be null, and then the loaded composition is not played.
        if (animationView != null) {
            animationView.playAnimation();
        }
    }
}
