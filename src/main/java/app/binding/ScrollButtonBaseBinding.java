package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the included layout with a button and a NestedScrollView. It passes 0 to the ViewDataBinding
 * constructor.
 */
public abstract class ScrollButtonBaseBinding extends ViewDataBinding {
  public final AppCompatButton actionButton;

  public final NestedScrollView scrollView;

  public ScrollButtonBaseBinding(final Object component, final View view,
      final AppCompatButton actionButton, final NestedScrollView scrollView) {
    super(component, view, 0);
    this.actionButton = actionButton;
    this.scrollView = scrollView;
  }
}
