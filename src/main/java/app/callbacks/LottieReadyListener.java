package app.callbacks;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.gamemode.ui.VirtualTriggerFragment;

/**
 * Starts the illustration animation on the fragment once the callback fires.
 */
public final class LottieReadyListener implements c3.h0_2 {
    public final VirtualTriggerFragment fragment;

    public LottieReadyListener(VirtualTriggerFragment virtualTriggerFragment) {
        this.fragment = virtualTriggerFragment;
    }

    @Override
    public final void a() {
        VirtualTriggerFragment virtualTriggerFragment = this.fragment;
        bc.l_2.f(virtualTriggerFragment, "this$0");
        LottieAnimationView animationView = virtualTriggerFragment.illustrationView;
        // Does nothing when illustrationView is not set.
        if (animationView != null) {
            animationView.f();
        }
    }
}
