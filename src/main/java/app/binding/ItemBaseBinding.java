package app.binding;

import android.view.View;

/**
 * Base for list item bindings that expose no view fields. It passes 0 to the a1.g_2 constructor.
 */
public abstract class ItemBaseBinding extends a1.g_2 {
  public ItemBaseBinding(final Object component, final View view) {
    super(component, view, 0);
  }
}
