/*
 * Builds and maintains a MaterialButton's background: a RippleDrawable whose content is an
 * InsetDrawable around a two-layer stack (a fill layer under a tinted, stroked shape) and whose
 * mask is a third shape. rebuildBackground creates all of these from the public fields and
 * installs them. The getters then pull layers back out by fixed indexes, so setShapeAppearance and
 * updateStrokeColors can change the live drawables in place. Those indexes match the layer order
 * built in rebuildBackground, and before the first rebuild the getters return null, so the updates
 * only store fields.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.motorola.gamemode.R;

import appupdate.b_2;

import java.util.WeakHashMap;

import view.d0_2;
import view.r0_2;

import z7.f_2;
import z7.i;
import z7.m_2;

public final class ButtonBackgroundHelper {
    public final MaterialButton button;
    public i shapeAppearance;
    /**
     * The four insets are fixed into the InsetDrawable when rebuildBackground runs; changing them
     * later needs another rebuild to take effect.
     */
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public int cornerRadius;
    public int strokeWidth;
    public ColorStateList backgroundTint;
    public PorterDuff.Mode tintMode;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public f_2 rippleMask;
    public boolean useSurfaceColor;
    public boolean checkable;
    /**
     * When true, updatePadding keeps the current background instead of rebuilding it.
     */
    public boolean backgroundDrawn;
    public boolean strokeEnabled;
    public RippleDrawable rippleDrawable;
    public boolean elevated;
    public int elevation;

    public ButtonBackgroundHelper(MaterialButton button, i shapeAppearance) {
        this.useSurfaceColor = false;
        this.backgroundDrawn = false;
        this.checkable = false;
        this.elevated = true;
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * As built by rebuildBackground, the ripple holds the inset content plus the mask, so this
     * returns the second layer, the ripple mask; the third layer is taken only when more than two
     * exist. Null with no ripple or a single layer.
     */
    public final m_2 getInnerShapeDrawable() {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            return (m_2) ((rippleDrawable.getNumberOfLayers() > 2) ? rippleDrawable.getDrawable(2) : rippleDrawable.getDrawable(1));
        }
        return null;
    }

    /**
     * Unwraps layer 0 (the InsetDrawable) to its LayerDrawable: false yields index 1, the tinted
     * shape carrying strokeColor; true yields index 0, the fill layer carrying the surface color.
     */
    public final f_2 getShapeDrawable(boolean needsStroke) {
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        return (f_2) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!needsStroke ? 1 : 0);
    }

    /**
     * The model is stored first so a later rebuild uses it, then pushed to each existing layer so
     * the ripple mask keeps the visible shape.
     */
    public final void setShapeAppearance(i shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearance);
        }
        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearance);
        }
        if (getInnerShapeDrawable() != null) {
            getInnerShapeDrawable().setShapeAppearanceModel(shapeAppearance);
        }
    }

    public final void updatePadding(int top, int bottom) {
        WeakHashMap<View, r0_2> viewProperties = d0_2.a;
        int start = button.getPaddingStart();
        int paddingTop = button.getPaddingTop();
        int end = button.getPaddingEnd();
        int paddingBottom = button.getPaddingBottom();
        // Padding shifts by the inset change only: with paddingTop 12, old insetTop 4 and new top
        // 10, the new top padding is 12 + 10 - 4 = 18.
        int oldTop = insetTop;
        int oldBottom = insetBottom;
        insetBottom = bottom;
        insetTop = top;

        if (!backgroundDrawn) {
            rebuildBackground();
        }
        button.setPaddingRelative(
                start,
                paddingTop + top - oldTop,
                end,
                paddingBottom + (bottom - oldBottom)
        );
    }

    public final void rebuildBackground() {
        f_2 shapeDrawable = new f_2(shapeAppearance);
        shapeDrawable.j(button.getContext());
        j0.a_2.a_3.h(shapeDrawable, backgroundTint);
        if (tintMode != null) {
            j0.a_2.a_3.i(shapeDrawable, tintMode);
        }

        float width = strokeWidth;
        ColorStateList strokeColor = this.strokeColor;
        shapeDrawable.k.k = width;
        shapeDrawable.invalidateSelf();
        f_2.b_2 state = shapeDrawable.k;
        // Reference comparison; onStateChange runs only when a different list is assigned, so
        // colors are re-resolved only then.
        if (state.d != strokeColor) {
            state.d = strokeColor;
            shapeDrawable.onStateChange(shapeDrawable.getState());
        }

        f_2 maskDrawable = new f_2(shapeAppearance);
        maskDrawable.setTint(0);

        float width2 = strokeWidth;
        // The fill is the theme's colorSurface when useSurfaceColor is set, otherwise 0, which is
        // fully transparent.
        int fillColor = useSurfaceColor ? b_2.e(button, R.attr.colorSurface) : 0;
        maskDrawable.k.k = width2;
        maskDrawable.invalidateSelf();
        ColorStateList fillColorList = ColorStateList.valueOf(fillColor);
        f_2.b_2 maskState = maskDrawable.k;
        if (maskState.d != fillColorList) {
            maskState.d = fillColorList;
            maskDrawable.onStateChange(maskDrawable.getState());
        }

        rippleMask = new f_2(shapeAppearance);
        j0.a_2.a_3.g(rippleMask, -1);
        ColorStateList rippleColorList = w7.a_2.c(rippleColor);

        // The fill layer is listed first so the stroked shape draws over it; getShapeDrawable
        // reads them back as indexes 0 and 1.
        InsetDrawable insetDrawable = new InsetDrawable(
                new LayerDrawable(new Drawable[]{maskDrawable, shapeDrawable}),
                insetLeft, insetTop, insetRight, insetBottom
        );

        rippleDrawable = new RippleDrawable(rippleColorList, insetDrawable, rippleMask);
        button.setInternalBackground(rippleDrawable);
        f_2 outerShape = getShapeDrawable(false);
        if (outerShape != null) {
            outerShape.l(elevation);
            // Copying the button's drawable state makes the new background show the colors for the
            // button's current state at once.
            outerShape.setState(button.getDrawableState());
        }
    }

    /**
     * Reapplies strokeWidth, strokeColor and the surface fill to the existing layers without
     * rebuilding; the fill layer is updated only when the outer shape exists.
     */
    public final void updateStrokeColors() {
        f_2 outerShape = getShapeDrawable(false);
        f_2 innerShape = getShapeDrawable(true);

        if (outerShape != null) {
            float width = strokeWidth;
            ColorStateList strokeColor = this.strokeColor;
            outerShape.k.k = width;
            outerShape.invalidateSelf();
            f_2.b_2 outerState = outerShape.k;
            if (outerState.d != strokeColor) {
                outerState.d = strokeColor;
                outerShape.onStateChange(outerShape.getState());
            }
            if (innerShape != null) {
                float width2 = strokeWidth;
                int fillColor = useSurfaceColor ? b_2.e(button, R.attr.colorSurface) : 0;
                innerShape.k.k = width2;
                innerShape.invalidateSelf();
                ColorStateList fillColorList = ColorStateList.valueOf(fillColor);
                f_2.b_2 innerState = innerShape.k;
                if (innerState.d != fillColorList) {
                    innerState.d = fillColorList;
                    innerShape.onStateChange(innerShape.getState());
                }
            }
        }
    }
}
