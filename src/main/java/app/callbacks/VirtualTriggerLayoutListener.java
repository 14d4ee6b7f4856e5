/*
 * Layout-change listener that finishes laying out a VirtualTriggerFragment once its bottom edge
 * stops moving. It removes the fragment's stored layout listener, loads the illustration
 * animation, and sizes the recycler view to fill the space below the empty-state text. In
 * landscape it also sizes the scroll view to the space below its top, minus the status bar inset.
 * Passes in which the bottom moved change nothing.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.VirtualTriggerFragment;

import kotlin.jvm.internal.Intrinsics;

public final class VirtualTriggerLayoutListener implements View.OnLayoutChangeListener {
    public final VirtualTriggerFragment fragment;

    public VirtualTriggerLayoutListener(VirtualTriggerFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        VirtualTriggerFragment fragment2 = this.fragment;
        Intrinsics.checkNotNullParameter(fragment2, "this$0");
        // Only a pass with an unchanged bottom does any work. For example, bottom 1800 with
        // oldBottom 1750 returns at once and waits for the next layout.
        if (bottom == oldBottom) {
            View fragmentView = fragment2.getView();
            if (fragmentView != null) {
                // Removing the stored listener first means the size changes made below do not run
                // this work again through it.
                fragmentView.removeOnLayoutChangeListener(fragment2.layoutChangeListener);
            }
            LottieAnimationView animationView = fragment2.illustrationView;
            if (animationView != null) {
                animationView.setAnimation(R.raw.virtualtriggeranimation);
            }
            View recyclerView = fragment2.recyclerView;
            if (recyclerView != null) {
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                // Height is the distance from des_empty's bottom to this view's bottom. For
                // example, bottom 2000 with des_empty ending at 600 gives 1400.
                layoutParams.height = bottom - ((TextView) fragment2.requireView().findViewById(R.id.des_empty)).getBottom();
                View sameRecyclerView = fragment2.recyclerView;
                if (sameRecyclerView != null) {
                    sameRecyclerView.setLayoutParams(layoutParams);
                    // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE, so only
                    // landscape resizes the scroll view.
                    if (fragment2.getResources().getConfiguration().orientation == 2) {
                        View scrollView = (ScrollView) fragment2.requireView().findViewById(R.id.scrollView);
                        int statusBarsType = WindowInsets.Type.statusBars();
                        // The status bar's top inset comes from the current window metrics, which
                        // need API 30 or later.
                        int statusBarTop = fragment2.requireActivity().getWindowManager().getCurrentWindowMetrics().getWindowInsets().getInsets(statusBarsType).top;
                        ViewGroup.LayoutParams layoutParams2 = scrollView.getLayoutParams();
                        // For example, bottom 1080, a scroll view top of 100 and a 60 px status
                        // bar give a height of 920.
                        layoutParams2.height = (bottom - scrollView.getTop()) - statusBarTop;
                        scrollView.setLayoutParams(layoutParams2);
                        return;
                    }
                    return;
                }
                // A recycler view field that is null is treated as an uninitialised late property
                // and throws, so the fragment's views must be bound before this listener fires.
                Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
    }
}
