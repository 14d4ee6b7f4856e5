/*
 * Pre-draw listener that copies fab.q's rotation into fab.j and calls fab.m() only when the
 * rotation changed; returning true never cancels the draw.
 */
package app.fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.d_2;

public final class FabRotationListener implements ViewTreeObserver.OnPreDrawListener {
  public final d_2 fab;

  public FabRotationListener(d_2 fab) {
    this.fab = fab;
  }

  @Override
  public boolean onPreDraw() {
    float rotation = fab.q.getRotation();
    if (fab.j != rotation) {
      fab.j = rotation;
      fab.m();
    }
    return true;
  }
}
