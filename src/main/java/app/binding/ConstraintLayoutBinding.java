/*
 * Wraps one ConstraintLayout supplied by the caller and exposes it as root.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintLayoutBinding {
    public final ConstraintLayout root;

    public ConstraintLayoutBinding(ConstraintLayout cl) {
        this.root = cl;
    }
}
