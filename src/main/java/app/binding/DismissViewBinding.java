package app.binding;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the drop target shown while the toolbar is dragged: the icon layout, the toast stub
 * and the dismiss icon.
 */
public final class DismissViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout dismissIconLayout;
    public final ViewStub dismissIconToast;
    public final ImageView ivDismissIcon;
    public final ConstraintLayout rootLayout;

    public DismissViewBinding(ConstraintLayout root, LinearLayout dismissIconLayout,
            ViewStub dismissIconToast, ImageView ivDismissIcon, ConstraintLayout rootLayout) {
        this.root = root;
        this.dismissIconLayout = dismissIconLayout;
        this.dismissIconToast = dismissIconToast;
        this.ivDismissIcon = ivDismissIcon;
        this.rootLayout = rootLayout;
    }
}
