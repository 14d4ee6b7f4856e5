/*
 * Runnable that chooses its action from classId: 1 refreshes an AcousticLightsTile's enabled
 * state, and any other value plays a LottieAnimationView, so target must be of the class the id
 * implies.
 */
package app.gamemode;


import com.airbnb.lottie.LottieAnimationView;

import app.alnetro.AcousticLightsTile;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredTask
  implements Runnable
{
  public final int classId;
  public final Object target;
  
  public DeferredTask(int classId, Object target)
  {
    this.classId = classId;
    this.target = target;
  }
  
  @Override
  public final void run()
  {
    int i = this.classId;
    Object target = this.target;
    switch (i)
    {
    default: 
      ((LottieAnimationView)target).playAnimation();
      return;
    case 1: 
      AcousticLightsTile tile = (AcousticLightsTile)target;
      String tileTag = AcousticLightsTile.logTag;
      // Skipped while the tile has no view.
      if (tile.tileView != null) {
        tile.updateEnabled(tile.featureManager.isAcousticLightsStarted());
      }
      return;
    }
  }
}
