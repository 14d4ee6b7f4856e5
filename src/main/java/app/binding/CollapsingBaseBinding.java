package app.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Base holding only the CollapsingToolbarLayout root. It passes 0 to the ViewDataBinding constructor.
 */
public abstract class CollapsingBaseBinding extends ViewDataBinding {
  public final CollapsingToolbarLayout toolbarLayout;

  public CollapsingBaseBinding(final Object component, final View view,
      final CollapsingToolbarLayout toolbarLayout) {
    super(component, view, 0);
    this.toolbarLayout = toolbarLayout;
  }
}
