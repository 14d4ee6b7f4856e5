/*
 * Holds a ScrollView and its LinearLayout content as final fields, each stored as given by the
 * constructor.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.ScrollView;

public final class ScrollContentBinding {
  public final LinearLayout contentLayout;

  public final ScrollView scrollView;

  public ScrollContentBinding(final ScrollView scrollView,
      final LinearLayout contentLayout) {
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
  }
}
