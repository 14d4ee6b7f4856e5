/*
 * Once a Lottie composition finishes loading, starts playback on the swipeGestureImage view of the
 * SwipeToolkitFragment given at construction.
 */
package app.callbacks;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.motorola.gamemode.ui.SwipeToolkitFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeGestureListener implements LottieOnCompositionLoadedListener {
    public final SwipeToolkitFragment activity;

    public SwipeGestureListener(SwipeToolkitFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompositionLoaded(LottieComposition composition) {
        // A null swipeGestureImage ends in an exception instead of being skipped.
        LottieAnimationView lottieAnimationView = this.activity.swipeGestureImage;
        if (lottieAnimationView != null) {
            // Started from the load callback, so playback begins only once the composition is
            // available.
            lottieAnimationView.playAnimation();
            return;
        }
        // The exception text names mSwipeGestureImage, not swipeGestureImage, so logs show that
        // name.
        Intrinsics.throwUninitializedPropertyAccessException("mSwipeGestureImage");
        throw null;
    }
}
