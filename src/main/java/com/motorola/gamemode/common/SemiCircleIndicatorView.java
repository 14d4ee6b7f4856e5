/*
 * Draws a half-circle track with a thumb icon on the arc, at an angle mapped from a value between
 * min and max. setProgress maps the value to 0..180 degrees, either directly with a redraw or
 * through a 500 ms linear animation whose updates go to IndicatorAnimationListener. onDraw then
 * places and rotates the thumb for the current angle. The thumb bitmap is rendered once in the
 * constructor from a drawable, and nothing is drawn without it.
 */
package com.motorola.gamemode.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import app.gamemode.system.IndicatorAnimationListener;

import com.motorola.gamemode.R;

public final class SemiCircleIndicatorView extends View {
    public static final int DEFAULT = 0;
    public float angle;
    public final RectF arcRect;
    public Bitmap icon;
    public float iconX;
    public float iconY;
    /**
     * min defaults to 0 and max to 100. setMin and setMax only store the value without a redraw,
     * so set them before calling setProgress, which reads them at that moment.
     */
    public int max;
    public int min;
    public final Paint trackPaint;

    public SemiCircleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(9.0f);
        paint.setColor(context.getColor(R.color.color_seekbar_track));
        this.trackPaint = paint;
        this.arcRect = new RectF();
        this.max = 100;
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_semi_circle_indicator_thumb);
        if (drawable != null) {
            // Rendered at the drawable's intrinsic size; its width and height are then used to
            // place the thumb.
            Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            this.icon = createBitmap;
            Canvas canvas = new Canvas(this.icon);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
    }

    private final void setAnimationValue(int data) {
        float startAngle = this.angle;
        float min = this.min;
        float max = this.max;
        // Starts from the stored angle. Example: min 0, max 100 and data 25 give 45 degrees.
        ValueAnimator animator = ValueAnimator.ofFloat(startAngle, (180 * (data - min)) / (max - min));
        animator.setDuration(500L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new IndicatorAnimationListener(this));
        animator.start();
    }

    public final void setProgress(int progress, boolean animationNeeded) {
        if (animationNeeded) {
            setAnimationValue(progress);
            return;
        }
        float min = this.min;
        // Example: min 0, max 100 and progress 50 give 90 degrees, the top of the arc.
        this.angle = (180 * (progress - min)) / (this.max - min);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        Bitmap bitmap = this.icon;
        if (bitmap == null) {
            return;
        }
        float halfStroke = this.trackPaint.getStrokeWidth() / 2;
        // Height is doubled so the oval's upper half fills the view. The insets of half the stroke
        // and half the icon keep both the track and the thumb inside the bounds.
        this.arcRect.set(halfStroke + bitmap.getWidth() / 2, halfStroke + bitmap.getHeight() / 2, width - halfStroke - bitmap.getWidth() / 2, height * 2 - halfStroke - bitmap.getWidth() / 2);
        // Starts at the left (180 degrees) and sweeps 180 degrees clockwise over the top, drawing
        // only the upper half.
        canvas.drawArc(this.arcRect, 180.0f, 180.0f, false, this.trackPaint);
        // Adding 180 makes angle 0 the left end and 180 the right end, with 90 at the top because
        // the y axis points down.
        float thumbAngleRadians = (float) Math.toRadians(180 + this.angle);
        float centerX = width / 2;
        // The radius leaves half the icon width free so the thumb does not cross the side edges.
        double radius = centerX - bitmap.getWidth() / 2;
        // place the thumb on the arc, centered on the point for the current angle
        this.iconX = (float) (centerX + Math.cos(thumbAngleRadians) * radius) - bitmap.getWidth() / 2;
        // The arc's center lies on the view's bottom edge, so y is height plus the sine term,
        // which is negative across the upper half.
        this.iconY = (float) (Math.sin(thumbAngleRadians) * radius + height) - bitmap.getHeight() / 2;
        canvas.save();
        // Rotating by angle - 90 about the thumb's center turns it to follow the arc; at the top,
        // angle 90, it is drawn unrotated. save and restore keep the rotation from affecting later
        // drawing.
        canvas.rotate(this.angle - 90, this.iconX + bitmap.getWidth() / 2, this.iconY + bitmap.getHeight() / 2);
        canvas.drawBitmap(bitmap, this.iconX, this.iconY, (Paint) null);
        canvas.restore();
    }

    public final void setMin(int min) {
        this.min = min;
    }

    public final void setMax(int max) {
        this.max = max;
    }
}
