/*
 * Holds the toolbar's views as final fields, set once by the constructor. Nothing here finds,
 * inflates or changes views; the caller passes each view already found.
 */
package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the in-game toolbar: the gesture area, the toolkit icon and the left and right
 * tooltips.
 */
public final class OverlayToolbarBinding {
    public final ConstraintLayout root;
    public final Button gestureView;
    public final AppCompatImageView iconView;
    public final TextView tvLeftTooltipText;
    public final TextView tvRightTooltipText;

    /**
     * Arguments are stored as passed, so a null argument stays null in its field.
     */
    public OverlayToolbarBinding(ConstraintLayout root, Button gestureView, AppCompatImageView iconView,
            TextView tvLeftTooltipText, TextView tvRightTooltipText) {
        this.root = root;
        this.gestureView = gestureView;
        this.iconView = iconView;
        this.tvLeftTooltipText = tvLeftTooltipText;
        this.tvRightTooltipText = tvRightTooltipText;
    }
}
