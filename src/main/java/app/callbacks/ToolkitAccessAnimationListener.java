/*
 * Lottie callback that, once an animation composition has loaded, looks up the sidebar_animation
 * view in the fragment's root view and starts it playing.
 */
package app.callbacks;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.motorola.gamemode.ui.ToolkitAccessSettingFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ToolkitAccessAnimationListener implements LottieOnCompositionLoadedListener {
    public final ToolkitAccessSettingFragment fragment;

    public ToolkitAccessAnimationListener(ToolkitAccessSettingFragment toolkitAccessSettingFragment) {
        this.fragment = toolkitAccessSettingFragment;
    }

    @Override
    public final void onCompositionLoaded(LottieComposition composition) {
        ToolkitAccessSettingFragment toolkitAccessSettingFragment = this.fragment;
        Intrinsics.checkNotNullParameter(toolkitAccessSettingFragment, "this$0");
        // getView returns null before the fragment's view is created and after it is destroyed; in
        // that case, or when the view is absent, nothing plays.
        android.view.View root = toolkitAccessSettingFragment.getView();
        LottieAnimationView lottieAnimationView = root != null ? root.findViewById(com.motorola.gamemode.R.id.sidebar_animation) : null;
        if (lottieAnimationView != null) {
            lottieAnimationView.playAnimation();
        }
    }
}
