/*
 * TabLayout indicator animation that sets the drawable's left and right edges from two eased
 * fractions of the move between the start and end tab bounds, keeping top and bottom.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.a_2;

public final class CurvedTabIndicatorInterpolator extends a_2 {
    @Override
    public final void b(final TabLayout tabLayout, final View startTab, final View endTab, final float fraction, final Drawable drawable) {
        final RectF startBounds = a_2.a(tabLayout, startTab);
        final RectF endBounds = a_2.a(tabLayout, endTab);
        // Direction is judged from the left edges only; equal left edges take the second branch.
        final boolean movingRight = startBounds.left < endBounds.left;
        float leftFraction;
        float rightFraction;
        // The leading edge moves on a sine curve, the trailing edge on a cosine curve
        if (movingRight) {
            // At fraction 0.5 moving right, leftFraction = 1 - cos(pi/4) ≈ 0.293 and rightFraction
            // = sin(pi/4) ≈ 0.707; both are 0 at fraction 0 and 1 at fraction 1.
            leftFraction = (float)(1.0 - Math.cos(fraction * 3.141592653589793 / 2.0));
            rightFraction = (float)Math.sin(fraction * 3.141592653589793 / 2.0);
        }
        else {
            leftFraction = (float)Math.sin(fraction * 3.141592653589793 / 2.0);
            rightFraction = (float)(1.0 - Math.cos(fraction * 3.141592653589793 / 2.0));
        }
        drawable.setBounds(x6.a_2.b(leftFraction, (int)startBounds.left, (int)endBounds.left), drawable.getBounds().top, x6.a_2.b(rightFraction, (int)startBounds.right, (int)endBounds.right), drawable.getBounds().bottom);
    }
}
