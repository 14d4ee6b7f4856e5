/*
 * Click handler that steps a ViewPager2 by one page: kind 0 moves FirstLaunchActivity's pager
 * back, and any other kind moves the pager found in a FeatureTutorialFragment's view forward. The
 * target's class must match the kind or the cast throws ClassCastException.
 */
package app.callbacks;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.motorola.gamemode.ui.FirstLaunchActivity;
import com.motorola.gamemode.ui.launcher.fragment.FeatureTutorialFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PagerNavClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PagerNavClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(
            View view
    ) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                FirstLaunchActivity it = (FirstLaunchActivity) target;
                String str = FirstLaunchActivity.TAG;
                Intrinsics.checkNotNullParameter(it, "this$0");
                // The activity's pager field must have been set, or the click throws
                // UninitializedPropertyAccessException.
                ViewPager2 viewPager2 = it.viewPager;
                if (viewPager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                    throw null;
                }
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() - 1);
                return;
            default:
                FeatureTutorialFragment this$0 = (FeatureTutorialFragment) target;
                String str2 = FeatureTutorialFragment.TAG;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The pager is looked up in the fragment's view on each click, so the fragment
                // must have a view; requireView throws IllegalStateException otherwise.
                ViewPager2 viewPager22 = this$0.requireView().findViewById(com.motorola.gamemode.R.id.viewPager);
                if (viewPager22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                    throw null;
                }
                viewPager22.setCurrentItem(viewPager22.getCurrentItem() + 1);
                return;
        }
    }
}
