/*
 * Applies the controller's A flag to its views. View e is shown or hidden, and view j's bottom
 * margin is set to zero or to the progress margin dimension. When j is a DefaultTimeBar, its Q and
 * P fields are written directly and it is redrawn. Every view in list y is then made visible
 * unless A is set and f0_2.k accepts it. A and z are read when run() executes, not when the
 * runnable is built.
 */
package app.ui.handlers;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.motorola.gamemode.R;

import app.ui.handlers.f0_2;

import java.util.ArrayList;
import java.util.Iterator;

public final class ControlVisibilityRunnable implements Runnable {
    public final f0_2 controller;

    public ControlVisibilityRunnable(f0_2 controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        f0_2 controller = this.controller;
        View view = controller.e;
        if (view != null) {
            // Visibility 0 is VISIBLE and 4 is INVISIBLE, so e keeps its layout space while
            // hidden.
            view.setVisibility(controller.A ? 0 : 4);
        }
        View view2 = controller.j;
        if (view2 != null) {
            int dimensionPixelSize = controller.a.getResources().getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
            if (marginLayoutParams != null) {
                // With A set the margin drops to 0; with A clear it goes back to the dimension
                // read above.
                marginLayoutParams.bottomMargin = controller.A ? 0 : dimensionPixelSize;
                // The params are set again so that the changed margin takes effect in layout.
                view2.setLayoutParams(marginLayoutParams);
            }
            if (view2 instanceof DefaultTimeBar) {
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) view2;
                boolean z = controller.A;
                Rect rect = defaultTimeBar.k;
                ValueAnimator valueAnimator = defaultTimeBar.O;
                // Each branch cancels a started O animator before writing Q and P, then
                // invalidates the bar's rect k.
                if (z) {
                    if (valueAnimator.isStarted()) {
                        valueAnimator.cancel();
                    }
                    defaultTimeBar.Q = true;
                    defaultTimeBar.P = 0.0f;
                    defaultTimeBar.invalidate(rect);
                } else {
                    // With A clear, z picks the state: z == 1 gives Q false and P 0, z == 3 leaves
                    // the bar untouched, and any other z gives Q false and P 1.
                    int i = controller.z;
                    if (i != 1) {
                        if (i != 3) {
                            if (valueAnimator.isStarted()) {
                                valueAnimator.cancel();
                            }
                            defaultTimeBar.Q = false;
                            defaultTimeBar.P = 1.0f;
                            defaultTimeBar.invalidate(defaultTimeBar.k);
                        }
                    } else {
                        if (valueAnimator.isStarted()) {
                            valueAnimator.cancel();
                        }
                        defaultTimeBar.Q = false;
                        defaultTimeBar.P = 0.0f;
                        defaultTimeBar.invalidate(rect);
                    }
                }
            }
        }
        Iterator<View> it = ((ArrayList<View>) controller.y).iterator();
        while (it.hasNext()) {
            View view3 = it.next();
            // A listed view is hidden only when A is set and k(view) is true; with A false, every
            // view in y is made visible.
            view3.setVisibility((!controller.A || !f0_2.k(view3)) ? 0 : 4);
        }
    }
}
