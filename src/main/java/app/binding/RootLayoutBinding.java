/*
 * Wraps a single ConstraintLayout root in a final field that the constructor sets once.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RootLayoutBinding {
  public final ConstraintLayout root;

  public RootLayoutBinding(final ConstraintLayout root) {
    this.root = root;
  }
}
