/*
 * Swaps the icon on one group of ring views of a RadarOverlay and starts that group's animator.
 * Mode 0 uses ringViewsA with expandAnimator, and mode 2 uses ringViewsB with collapseAnimator.
 * Each acts only while its running flag is clear, and any other mode does nothing. The level picks
 * which of five drawables is shown.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public final class IconSwapTask implements Runnable {
    public final RadarOverlay overlay;
    public final int mode;
    public final int level;

    @Override
    public final void run() {
        RadarOverlay overlay = this.overlay;
        int mode = this.mode;
        // Only modes 0 and 2 are handled, and only while their animation is not running.
        boolean idle = mode != 0 ? mode == 2 && !overlay.secondaryRunning : !overlay.primaryRunning;
        if (idle) {
            ValueAnimator animator;
            View[] views;
            if (mode == 0) {
                animator = overlay.expandAnimator;
                views = overlay.ringViewsA;
            } else if (mode == 2) {
                animator = overlay.collapseAnimator;
                views = overlay.ringViewsB;
            } else {
                animator = null;
                views = null;
            }
            int level = this.level;
            Drawable drawable;
            // Levels map -21 to icon40, -18 to icon60, -15 to icon80 and -12 to icon100; any other
            // value, -24 included, shows icon20.
            if (level == -21) {
                drawable = overlay.icon40;
            } else if (level == -18) {
                drawable = overlay.icon60;
            } else if (level == -15) {
                drawable = overlay.icon80;
            } else if (level == -12) {
                drawable = overlay.icon100;
            } else {
                drawable = overlay.icon20;
            }
            if (views != null) {
                for (View view : views) {
                    // Views that are not ImageView are skipped, and a null array is left alone.
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageDrawable(drawable);
                    }
                }
            }
            if (animator != null) {
                animator.start();
            }
        }
    }

    public IconSwapTask(RadarOverlay radarOverlay, int i, int i2) {
        this.overlay = radarOverlay;
        this.mode = i;
        this.level = i2;
    }
}
