/*
 * Lottie callback that starts the corner detection animation once its composition has finished
 * loading.
 */
package app.hilt;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.gamemode.ui.launcher.fragment.AdvCornerDetectionFragment;
import kotlin.jvm.internal.Intrinsics;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

/**
 * Calls playAnimation() on the fragment's animation view when invoked; a null view makes this a no-op.
 */
public final class CornerDetectionStartListener implements LottieOnCompositionLoadedListener {
    public final AdvCornerDetectionFragment cornerDetectionFragment;

    @Override
    public final void onCompositionLoaded(LottieComposition composition) {
        String str = AdvCornerDetectionFragment.TAG;
        Intrinsics.checkNotNullParameter(this.cornerDetectionFragment, "this$0");
        // The view is read from the fragment when the callback fires, not captured at
        // construction. Whatever view the fragment holds at load time is the one that plays.
        LottieAnimationView lottieAnimationView = this.cornerDetectionFragment.animationView;
        if (lottieAnimationView != null) {
            lottieAnimationView.playAnimation();
        }
    }

    /**
     * Keeps only the fragment reference; nothing is read from it until the composition loads.
     */
    public CornerDetectionStartListener(AdvCornerDetectionFragment advCornerDetectionFragment) {
        this.cornerDetectionFragment = advCornerDetectionFragment;
    }
}
