package app.callbacks;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.gamemode.ui.ToolkitAccessSettingFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ToolkitAccessAnimationListener implements c3.h0_2 {
    public final ToolkitAccessSettingFragment fragment;

    public ToolkitAccessAnimationListener(ToolkitAccessSettingFragment toolkitAccessSettingFragment) {
        this.fragment = toolkitAccessSettingFragment;
    }

    /**
     * Does nothing while the sidebar animation view is unset, so the callback can arrive before
     * the view exists or after it is cleared.
     */
    @Override
    public final void a() {
        ToolkitAccessSettingFragment toolkitAccessSettingFragment = this.fragment;
        Intrinsics.checkNotNullParameter(toolkitAccessSettingFragment, "this$0");
        LottieAnimationView lottieAnimationView = toolkitAccessSettingFragment.sidebarAnimation;
        if (lottieAnimationView != null) {
            lottieAnimationView.f();
        }
    }
}
