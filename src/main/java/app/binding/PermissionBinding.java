/*
 * Holds the button, the icon, and the primary and secondary text views of a permission layout
 * exactly as the caller passes them; nothing is looked up or changed here.
 */
package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class PermissionBinding {
    public final Button button;
    public final AppCompatImageView icon;
    public final TextView primaryText;
    public final TextView secondaryText;

    public PermissionBinding(ConstraintLayout constraintLayout, Button button2,
            AppCompatImageView appCompatImageView, TextView textView,
            TextView textView2) {
        this.button = button2;
        this.icon = appCompatImageView;
        this.primaryText = textView;
        this.secondaryText = textView2;
    }
}
