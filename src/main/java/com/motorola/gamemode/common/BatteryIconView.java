/*
 * Draws a battery icon whose fill level follows a percent value. onMeasure turns fixed percentage
 * sizes into pixel rectangles for the cap, the outlined body and the fill bar. onDraw reads those
 * rectangles and the current percent, so it depends on a measure pass having run first. The
 * starting percent comes from the styled attribute at index 0, and later changes go through
 * setPercent, which triggers a redraw. All three parts take their color from the theme's
 * colorOnSurfaceVariant.
 */
package com.motorola.gamemode.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.firstlaunch.Styleables;

import com.motorola.gamemode.R;

public final class BatteryIconView extends View {
    /**
     * Corner radius in pixels for the cap's top corners and for the body outline.
     */
    public final float BORDER_CORNER_RADIUS;
    public final PaintDrawable backgroundDrawable;
    public float barTop;
    public Rect bounds;
    public final Paint borderPaint;
    /**
     * Together with width, gives the cap's size as a percent of the view: height is a percent of
     * the view height, and width is a percent of the view width.
     */
    public final int height;
    public RectF outerRect;
    public int percent;
    public float stroke;
    /**
     * Border stroke as a percent of the measured width; onMeasure converts it to pixels in stroke.
     */
    public final int stroke_width;
    public final Paint whitePaint;
    public RectF whiteRect;
    public final int width;

    public BatteryIconView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.BORDER_CORNER_RADIUS = 1.0f;
        this.backgroundDrawable = new PaintDrawable(getColor());
        this.bounds = new Rect();
        this.width = 33;
        this.height = 12;
        Paint paint = new Paint();
        paint.setColor(getColor());
        paint.setStyle(Paint.Style.STROKE);
        this.borderPaint = paint;
        this.outerRect = new RectF();
        this.stroke_width = 10;
        this.whitePaint = new Paint();
        this.whiteRect = new RectF();
        int[] MY_ATTRS = Styleables.batteryIconView;
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attrs, MY_ATTRS);
        try {
            // Index 0 of the styled attributes is the starting percent, 0 when unset. recycle sits
            // in finally so the TypedArray is released even if reading throws.
            this.percent = obtainStyledAttributes.getInt(0, 0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    private final int getColor() {
        TypedValue tv = new TypedValue();
        // With resolveRefs true, tv.data holds the final color value rather than a reference.
        getContext().getTheme().resolveAttribute(R.attr.colorOnSurfaceVariant, tv, true);
        return tv.data;
    }

    public final int getPercent() {
        return this.percent;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        this.backgroundDrawable.setBounds(this.bounds);
        float radius = this.BORDER_CORNER_RADIUS;
        // The first four values round the top-left and top-right corners; the bottom two stay
        // square so the cap sits flush on the body.
        this.backgroundDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f});
        this.backgroundDrawable.draw(canvas);
        Paint paint = this.borderPaint;
        paint.setStrokeWidth(this.stroke);
        RectF borderRect = this.outerRect;
        float corner = this.BORDER_CORNER_RADIUS;
        canvas.drawRoundRect(borderRect, corner, corner, paint);
        int circleIconValue = this.percent;
        // from 95% on the bar is drawn full
        float emptyFraction = circleIconValue < 95 ? (100 - circleIconValue) / 100.0f : 0.0f;
        Paint fillPaint = this.whitePaint;
        fillPaint.setColor(getColor());
        RectF fillRect = this.whiteRect;
        float top = this.barTop;
        // Top is recomputed from barTop on every draw, so repeated draws do not compound. Example:
        // barTop 24, bottom 195, percent 40 gives 24 + 171 × 0.6 = 126.6.
        fillRect.top = top + ((fillRect.bottom - top) * emptyFraction);
        canvas.drawRect(fillRect, fillPaint);
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
        this.stroke = (this.stroke_width * w) / 100.0f;
        // battery cap centered on top, sizes given in percent of the view
        int left = (100 - this.width) / 2 * w / 100;
        int capHeight = this.height * h / 100;
        this.bounds = new Rect(left, 0, w - left, capHeight);
        float halfStroke = this.stroke / 2;
        float top = capHeight;
        float right = w - halfStroke;
        float bottom = h - halfStroke;
        // The border is inset by half the stroke so it stays inside the view, and the body starts
        // below the cap. Example with w 100 and h 200: stroke 10, cap height 24, outer rect (5,
        // 29, 95, 195).
        this.outerRect = new RectF(halfStroke, halfStroke + top, right, bottom);
        this.barTop = top;
        // The fill starts at the cap's bottom, not at the outline's top; onDraw lowers its top
        // according to the percent.
        this.whiteRect = new RectF(halfStroke, this.barTop, right, bottom);
    }

    public final void setPercent(int percent) {
        // Values outside 0..100 are dropped silently and cause no redraw.
        if (percent > 100 || percent < 0) {
            return;
        }
        this.percent = percent;
        invalidate();
    }
}
