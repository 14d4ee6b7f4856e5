/*
 * Holds the uninstall screen's list, empty-state text, ConstraintLayout root and toolbar as final
 * fields, each stored as given by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Base for the uninstall screen. It passes 0 to the ViewDataBinding constructor, while the bases that hold
 * an included binding pass 1.
 */
public abstract class UninstallBaseBinding extends ViewDataBinding {
  public final RecyclerView uninstallList;

  public final TextView noGamesText;

  /**
   * UninstallBinding fills this from slot 0 and clears its tag after mapping.
   */
  public final ConstraintLayout root;

  public final MaterialToolbar toolbar;

  public UninstallBaseBinding(final Object component, final View view,
                                 final RecyclerView   uninstallList, final TextView
                                 noGamesText, final ConstraintLayout root,
                                 final MaterialToolbar    toolbar) {
    // No local observable slots are reserved, which matches UninstallBinding.onFieldChange()
    // returning false for every input.
    super(component, view, 0);
    this.uninstallList = uninstallList;
    this.noGamesText = noGamesText;
    this.root = root;
    this.toolbar = toolbar;
  }
}
