/*
 * Runnable whose action depends on classId. With 0 it leaves game mode for the detector's last
 * package and cancels notification 101. With any other value it hides the overlay tooltip and, if
 * tap is selected, stops swipe gesture detection.
 */
package app.gamemode;

import android.util.Log;
import android.view.View;

import com.motorola.gamemode.common.NotificationHelper;
import com.motorola.gamemode.overlay.OverlayToolbarManager;
import kotlin.text.StringsKt;


public final class ExitGameModeTask
  implements Runnable
{
  public final int classId;
  public final Object target;
  
  public ExitGameModeTask(int classId, Object target)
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
    // classId 0 breaks out of the switch into the exit logic below it.
    case 0: 
      break;
    default: 
      OverlayToolbarManager toolbarManager = (OverlayToolbarManager)target;
      View tooltipView = toolbarManager.getMTooltipView();
      if (tooltipView != null) {
        tooltipView.setVisibility(View.GONE);
      }
      if (toolbarManager.getMIsTapSelected()) {
        toolbarManager.getSwipeGestureHandler().stopGestureDetection(toolbarManager.getMMotionEventListener());
      }
      return;
    }
    GameModeDetector detector = (GameModeDetector)target;
    // handlingExit is a re-entry guard. While one run is exiting, a second run returns at once and
    // does not cancel the notification.
    boolean handlingExit = detector.handlingExit;
    String tag = GameModeDetector.TAG;
    if (handlingExit)
    {
      Log.d(tag, "already handling exit...");
      return;
    }
    detector.handlingExit = true;
    // Clearing lastPackage afterwards sends a later run to the "already exited" branch instead of
    // exiting twice.
    if (!StringsKt.isBlank(detector.lastPackage))
    {
      Log.d(tag, "exiting game mode");
      detector.mGameModeManager.exitGameMode(detector.lastPackage);
      detector.lastPackage = "";
    }
    else
    {
      Log.d(tag, "already exited game mode");
    }
    detector.handlingExit = false;
    // The cancel runs after both branches above, but not when the guard returned early.
    String notificationTag = NotificationHelper.logTag;
    NotificationHelper.cancelNotification(detector.context, 101);
  }
}
