package app.fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

/**
 * Pre-draw hook that calls updateFromViewRotation() only when the rotation read from view has changed.
 */
public final class FabRotationListener implements ViewTreeObserver.OnPreDrawListener {
  public final FloatingActionButtonImpl fab;

  public FabRotationListener(FloatingActionButtonImpl fab) {
    this.fab = fab;
  }

  @Override
  public boolean onPreDraw() {
    float rotation = fab.view.getRotation();
    // rotation caches the last rotation, so updateFromViewRotation() is skipped on frames where it is unchanged.
    if (fab.rotation != rotation) {
      fab.rotation = rotation;
      fab.updateFromViewRotation();
    }
    // Returning true never cancels the pending draw.
    return true;
  }
}
