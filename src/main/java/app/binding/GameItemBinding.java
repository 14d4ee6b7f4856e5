/*
 * Abstract data binding for a list item with an icon image and a title text, which subclasses look
 * up and pass in; the 0 given to the superclass means it tracks no observable fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;


public abstract class GameItemBinding extends ViewDataBinding {
    public static final int NONE = 0;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView titleText;

    public GameItemBinding(Object _bindingComponent, View _root, AppCompatImageView iconImage,
            AppCompatTextView titleText) {
        super(_bindingComponent, _root, 0);
        this.iconImage = iconImage;
        this.titleText = titleText;
    }
}
