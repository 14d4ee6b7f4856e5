/*
 * Holds the paints, path and colors for drawing. setBaseColor derives bright, mid and fully
 * transparent variants of one color and gives the bright one to colorPaint.
 */
package app.ui.paint;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ArcPainter {
    public int colorBright;
    public int colorDark;
    public final Paint colorPaint = new Paint();
    public int colorMid;
    public final Paint clearPaint = new Paint();
    public final Paint fillPaint = new Paint(4);
    public final Paint fillPaintCopy;
    public final Path path = new Path();
    public static final float[] gradientPositions = {0.0f, 0.5f, 1.0f};
    public static final int[] gradientColors = new int[3];
    public static final float[] secondGradientPositions = {0.0f, 0.0f, 0.5f, 1.0f};
    public static final int[] secondGradientColors = new int[4];

    public ArcPainter() {
        // Starts from -16777216, opaque black, giving colorBright 0x44000000, colorMid 0x14000000
        // and colorDark 0.
        setBaseColor(-16777216);
        this.clearPaint.setColor(0);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // Copied after the FILL style is set, so fillPaintCopy starts with that style and the same
        // flags.
        this.fillPaintCopy = new Paint(this.fillPaint);
    }

    public final void setBaseColor(int i) {
        this.colorBright = ColorUtils.setAlphaComponent(i, 68);
        this.colorMid = ColorUtils.setAlphaComponent(i, 20);
        int alphaComponent = ColorUtils.setAlphaComponent(i, 0);
        this.colorDark = alphaComponent;
        this.colorPaint.setColor(this.colorBright);
    }
}
