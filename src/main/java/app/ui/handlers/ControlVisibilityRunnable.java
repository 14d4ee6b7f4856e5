package app.ui.handlers;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.StyledPlayerControlViewLayoutManager;
import com.motorola.gamemode.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class ControlVisibilityRunnable implements Runnable {
    public final StyledPlayerControlViewLayoutManager controller;

    public ControlVisibilityRunnable(StyledPlayerControlViewLayoutManager controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        StyledPlayerControlViewLayoutManager controller = this.controller;
        View view = controller.minimalControls;
        if (view != null) {
            // 0 is VISIBLE and 4 is INVISIBLE, so hidden minimalControls still keep their layout
            // space.
            view.setVisibility(controller.isMinimalMode ? 0 : 4);
        }
        View view2 = controller.timeBar;
        if (view2 != null) {
            int dimensionPixelSize = controller.playerControlView.getResources().getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
            if (marginLayoutParams != null) {
                // In minimal mode the bar sits flush at the bottom; otherwise it is raised by the
                // progress margin dimension.
                marginLayoutParams.bottomMargin = controller.isMinimalMode ? 0 : dimensionPixelSize;
                view2.setLayoutParams(marginLayoutParams);
            }
            if (view2 instanceof DefaultTimeBar) {
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) view2;
                boolean z = controller.isMinimalMode;
                // In minimal mode the scrubber is hidden without its padding. Otherwise uxState 1
                // hides it with padding, uxState 3 leaves the bar untouched, and any other state
                // shows it. Each call cancels a running scrubber animation first.
                if (z) {
                    defaultTimeBar.hideScrubber(true);
                } else {
                    int i = controller.uxState;
                    if (i != 1) {
                        if (i != 3) {
                            defaultTimeBar.showScrubber();
                        }
                    } else {
                        defaultTimeBar.hideScrubber(false);
                    }
                }
            }
        }
        Iterator<View> it = ((ArrayList<View>) controller.shownButtons).iterator();
        while (it.hasNext()) {
            View view3 = it.next();
            // A view in shownButtons is hidden only in minimal mode and when
            // shouldHideInMinimalMode(view) is true. Every other view is shown.
            view3.setVisibility((!controller.isMinimalMode || !controller.shouldHideInMinimalMode(view3)) ? 0 : 4);
        }
    }
}
