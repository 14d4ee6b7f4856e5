package app.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Base for list item bindings that expose no view fields. It passes 0 to the ViewDataBinding constructor.
 */
public abstract class ItemBaseBinding extends ViewDataBinding {
  public ItemBaseBinding(final Object component, final View view) {
    super(component, view, 0);
  }
}
