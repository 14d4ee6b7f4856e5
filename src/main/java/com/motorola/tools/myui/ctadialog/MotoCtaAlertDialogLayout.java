/*
 * Vertical dialog layout that stacks its children top to bottom. When its children are a top
 * panel, a button panel and one content panel, it sizes them so the content panel takes the height
 * that is left and shrinks toward a cap of 70% of the display height. onMeasure measures the top
 * and button panels first, gives the content panel the remaining space, and measures it again when
 * the cap is exceeded. onLayout then places each visible child below the previous one at its
 * measured size. Any other visible child makes onMeasure use the default LinearLayoutCompat
 * measurement.
 */
package com.motorola.tools.myui.ctadialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.motorola.gamemode.R;

public class MotoCtaAlertDialogLayout extends LinearLayoutCompat {
    public MotoCtaAlertDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each child is placed at its measured size. The layout's vertical gravity sets where the
     * stack starts, and each child's horizontal gravity sets its left edge.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int contentLeft = r - l;
        int childRight = contentLeft - getPaddingRight();
        int childSpace = contentLeft - paddingLeft - getPaddingRight();
        int measuredHeight = getMeasuredHeight();
        int childCount = getChildCount();
        int gravity = getGravity();
        // 0x70 masks the vertical gravity bits; 0x800007 keeps the horizontal bits, including the
        // relative start/end flag.
        int majorGravity = gravity & 0x70;
        int minorGravity = gravity & 0x800007;
        int childTop;
        // 16 is CENTER_VERTICAL and 80 is BOTTOM; anything else starts at the top padding.
        // Example: b - t = 1200, measured height 1000 and top padding 20, centered, gives childTop
        // = 100 + 20 = 120.
        if (majorGravity != 16) {
            childTop = majorGravity != 80 ? getPaddingTop() : getPaddingTop() + b - t - measuredHeight;
        } else {
            int paddingTop = getPaddingTop();
            childTop = (b - t - measuredHeight) / 2 + paddingTop;
        }
        Drawable dividerDrawable = getDividerDrawable();
        if (dividerDrawable != null) {
            dividerDrawable.getIntrinsicHeight();
        }
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // GONE children take no space.
            if (child != null && child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                LinearLayout.LayoutParams lp = (LinearLayoutCompat.LayoutParams) child.getLayoutParams();
                int childGravity = lp.gravity;
                // A negative child gravity, the unset default, falls back to the layout's
                // horizontal gravity.
                if (childGravity < 0) {
                    childGravity = minorGravity;
                }
                // After start/end are resolved against the layout direction, 1 is
                // CENTER_HORIZONTAL and 5 is RIGHT; every other value aligns left. Example,
                // centered: childSpace 600, width 400, left padding 24 and no margins give
                // childLeft = 100 + 24 = 124.
                int absoluteGravity = Gravity.getAbsoluteGravity(childGravity, getLayoutDirection()) & 7;
                int childLeft;
                if (absoluteGravity == 1) {
                    childLeft = ((childSpace - childWidth) / 2 + paddingLeft + lp.leftMargin) - lp.rightMargin;
                } else if (absoluteGravity != 5) {
                    childLeft = paddingLeft + lp.leftMargin;
                } else {
                    childLeft = (childRight - childWidth) - lp.rightMargin;
                }
                int top = childTop + lp.topMargin;
                child.layout(childLeft, top, childLeft + childWidth, top + childHeight);
                // The next child starts below this child's bottom margin.
                childTop = top + childHeight + lp.bottomMargin;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int orientation = getResources().getConfiguration().orientation;
        int childCount = getChildCount();
        View topPanel = null;
        View buttonsPanel = null;
        View messagePanel = null;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Panels are picked by id; a second visible top or button panel replaces the one found
            // earlier.
            if (child.getVisibility() != View.GONE) {
                int id = child.getId();
                if (id == R.id.topContainer) {
                    topPanel = child;
                } else if (id == R.id.buttonContainer) {
                    buttonsPanel = child;
                } else {
                    // Unexpected child: fall back to the default measurement
                    if (id != R.id.contentContainer || messagePanel != null) {
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                        return;
                    }
                    messagePanel = child;
                }
            }
        }
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int paddingTop = getPaddingTop();
        int usedHeight = getPaddingBottom() + paddingTop;
        getPaddingTop();
        getPaddingBottom();
        int topHeight;
        int childState;
        if (topPanel != null) {
            // A height spec of 0 is UNSPECIFIED, so the top and button panels take their natural
            // height before the content panel is sized.
            topPanel.measure(widthMeasureSpec, 0);
            topPanel.getMeasuredHeight();
            topHeight = topPanel.getMeasuredHeight();
            usedHeight += topHeight;
            childState = View.combineMeasuredStates(0, topPanel.getMeasuredState());
            String.format("0x%x", childState);
        } else {
            childState = 0;
            topHeight = 0;
        }
        int buttonHeight;
        if (buttonsPanel != null) {
            buttonsPanel.measure(widthMeasureSpec, 0);
            buttonsPanel.getMeasuredHeight();
            buttonHeight = buttonsPanel.getMeasuredHeight();
            usedHeight += buttonHeight;
            childState = View.combineMeasuredStates(childState, buttonsPanel.getMeasuredState());
            String.format("0x%x", childState);
        } else {
            buttonHeight = 0;
        }
        int contentHeight;
        if (messagePanel != null) {
            // With an UNSPECIFIED parent height the content is unconstrained. Otherwise it gets
            // the height that padding and the other panels leave, never below 0, in the parent's
            // mode.
            messagePanel.measure(widthMeasureSpec, heightMode == 0 ? 0 : View.MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - usedHeight), heightMode));
            messagePanel.getMeasuredHeight();
            contentHeight = messagePanel.getMeasuredHeight();
            usedHeight += contentHeight;
            childState = View.combineMeasuredStates(childState, messagePanel.getMeasuredState());
            String.format("0x%x", childState);
        } else {
            contentHeight = 0;
        }
        // Limit the dialog to 70% of the screen height by shrinking the content
        DisplayMetrics outMetrics = getContext().getResources().getDisplayMetrics();
        if (messagePanel != null) {
            int fixedHeight = (int) (outMetrics.heightPixels * 0.7F);
            // Example: heightPixels 2000 gives a cap of 1400. With usedHeight 1600, of which the
            // content took 900, the other parts use 700, so the content is measured again against
            // at most 700.
            if (usedHeight > fixedHeight) {
                int alltoUsedHeight = usedHeight - contentHeight;
                messagePanel.measure(widthMeasureSpec, heightMode == 0 ? 0 : View.MeasureSpec.makeMeasureSpec(Math.max(0, fixedHeight - alltoUsedHeight), heightMode));
                messagePanel.getMeasuredHeight();
                usedHeight = alltoUsedHeight + messagePanel.getMeasuredHeight();
                childState = View.combineMeasuredStates(childState, messagePanel.getMeasuredState());
                String.format("0x%x", childState);
            }
        }
        int maxWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            }
        }
        int paddingLeft = getPaddingLeft();
        // Width is the widest visible child plus horizontal padding; the combined child state
        // passes any too-small flag on to the parent.
        int resolveSizeAndState = View.resolveSizeAndState(getPaddingRight() + paddingLeft + maxWidth, widthMeasureSpec, childState);
        int resolveSize = View.resolveSizeAndState(usedHeight, heightMeasureSpec, 0);
        String.format("0x%x", resolveSizeAndState);
        String.format("0x%x", resolveSize);
        setMeasuredDimension(resolveSizeAndState, resolveSize);
        // Re-measure match_parent children against the final width
        if (widthMode != 1073741824) {
            int uniformMeasureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), 1073741824);
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != View.GONE) {
                    LinearLayout.LayoutParams lp = (LinearLayoutCompat.LayoutParams) child.getLayoutParams();
                    if (lp.width == -1) {
                        // -1 above is MATCH_PARENT. The height is pinned to the measured height
                        // while measuring again, so only the width changes, and then restored so
                        // the layout params stay as declared.
                        int oldHeight = lp.height;
                        lp.height = child.getMeasuredHeight();
                        measureChildWithMargins(child, uniformMeasureSpec, 0, heightMeasureSpec, 0);
                        lp.height = oldHeight;
                    }
                }
            }
        }
    }
}
