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
    case 0: 
      break;
    default: 
      ((LottieAnimationView)target).playAnimation();
      return;
    case 1: 
      AcousticLightsTile tile = (AcousticLightsTile)target;
      String tileTag = AcousticLightsTile.TAG;
      if (tile.tileView != null) {
        tile.updateState(tile.featureManager.getState());
      }
      return;
    }
    GameModeDetector detector = (GameModeDetector)target;
    String topPackage = detector.topPackage;
    // The package check runs only when Intrinsics.areEqual rejects this pair. Recording topPackage afterwards
    // keeps a repeat run from re-checking it. resumeRecentGame runs on every call.
    if (!Intrinsics.areEqual(topPackage, detector.lastPackage))
    {
      detector.checkAndExecutePackage(topPackage);
      detector.lastPackage = topPackage;
    }
    GameModeDetector.resumeRecentGame(detector, topPackage);
  }
}
