package app.callbacks;

import com.airbnb.lottie.LottieAnimationView;

import bc.Intrinsics;

import com.motorola.gamemode.ui.SwipeToolkitFragment;

public final class SwipeGestureListener implements c3.h0_2 {
    public final SwipeToolkitFragment activity;

    public SwipeGestureListener(SwipeToolkitFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // A null mSwipeGestureImage ends in an exception instead of being skipped.
        LottieAnimationView lottieAnimationView = this.activity.mSwipeGestureImage;
        if (lottieAnimationView != null) {
            lottieAnimationView.f();
            return;
        }
        Intrinsics.j("mSwipeGestureImage");
        throw null;
    }
}
