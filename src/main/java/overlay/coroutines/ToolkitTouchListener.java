/*
 * Drives the floating toolbar's touch gestures, keeping gesture state in OverlayToolbarManager's
 * fields. Down records the finger position and its offset from the toolbar's screen corner. Move
 * starts a drag once the finger passes 50 pixels, then repositions the window and shows or hides
 * the delete hint. Up deletes the toolbar in the delete zone. Otherwise it saves a dragged
 * position and treats movement of 30 pixels or less as a tap that opens the toolkit. Later move
 * and up events read the initialTouch and offset values set on down.
 */
package overlay.coroutines;

import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.PermissionBinding;
import app.firstlaunch.GMPreferenceManager;
import app.gamemode.GameListUpdater;
import appupdate.Builders;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.overlay.OverlayToolbarManager;
import dorvaza.GameStats;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.callbacks.DisplayUtils;
import util.format.StringFormatter;
import util.strings.StringUtils;

public final class ToolkitTouchListener implements View.OnTouchListener {
    public final OverlayToolbarManager overlay;

    public ToolkitTouchListener(OverlayToolbarManager overlayToolbarManager) {
        this.overlay = overlayToolbarManager;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        OverlayToolbarManager overlayToolbarManager = this.overlay;
        Intrinsics.checkNotNullParameter(overlayToolbarManager, "this$0");
        Integer num = null;
        // A null event gives a null action, which falls through every branch and returns false.
        Integer action = motionEvent != null ? Integer.valueOf(motionEvent.getAction()) : null;
        String str = overlayToolbarManager.logTag;
        // Raw values 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; any other action, such
        // as cancel, returns false without touching the drag flags.
        if (action == null || action.intValue() != 0) {
            if (action == null || action.intValue() != 1) {
                if (action == null || action.intValue() != 2) {
                    return false;
                }
                if (!overlayToolbarManager.isDragging) {
                    // Raw coordinates are relative to the screen, so the deltas stay correct while
                    // the window itself moves under the finger.
                    int deltaX = (int) (motionEvent.getRawX() - overlayToolbarManager.initialTouchX);
                    int deltaY = (int) (motionEvent.getRawY() - overlayToolbarManager.initialTouchY);
                    // Ignore small movements until the finger has moved far enough
                    if (Math.abs(deltaX) < 50 && Math.abs(deltaY) < 50) {
                        // Example: a move of 40 px right and 20 px down stays under 50 on both
                        // axes and is ignored; 60 px on either axis starts the drag.
                        overlayToolbarManager.isDragging = false;
                        return false;
                    }
                    // Moving the toolbar turns off the toast prompt; the check avoids rewriting
                    // the preference on later drags.
                    if (!overlayToolbarManager.getPreferenceManager().isToastPromptDisabled()) {
                        if (DebugFlags.DEBUG) {
                            Log.d(str, "Toolkit icon is moved. Hence, disabling the toast_layout.xml prompt logic");
                        }
                        overlayToolbarManager.getPreferenceManager().disableToastPrompt();
                    }
                    View tipView = overlayToolbarManager.tipView;
                    if (tipView != null) {
                        // 8 is View.GONE.
                        tipView.setVisibility(8);
                    }
                    if (overlayToolbarManager.isFloating) {
                        WindowManager.LayoutParams layoutParams = overlayToolbarManager.layoutParams;
                        if (layoutParams != null) {
                            // initialTouchX + deltaX is the current raw x, and offsetX keeps the
                            // finger's distance from the toolbar corner. Example: a down at x 300
                            // on a toolbar at 260 gives an offset of -40, so at x 420 the window x
                            // is 300 + 120 - 40 = 380.
                            layoutParams.x = overlayToolbarManager.initialTouchX + deltaX + overlayToolbarManager.offsetX;
                        }
                        if (layoutParams != null) {
                            layoutParams.y = overlayToolbarManager.initialTouchY + deltaY + overlayToolbarManager.offsetY;
                        }
                        // The window is updated only while the view is attached; updateViewLayout
                        // on a view that was never added throws.
                        if (overlayToolbarManager.isViewAdded) {
                            ViewManager windowManager = overlayToolbarManager.windowManager;
                            if (windowManager != null) {
                                ConstraintLayout constraintLayout = overlayToolbarManager.toolbarLayout;
                                Intrinsics.checkNotNull(constraintLayout);
                                windowManager.updateViewLayout(constraintLayout, overlayToolbarManager.layoutParams);
                            }
                        }
                        // From here on, moves take the isDragging path below instead of checking
                        // the threshold again.
                        overlayToolbarManager.isDragging = true;
                        return false;
                    }
                    // A non-floating toolbar hands off to startDrag once per gesture; dragStarted
                    // stops repeat calls on later moves.
                    if (!overlayToolbarManager.dragStarted) {
                        overlayToolbarManager.dragStarted = true;
                        overlayToolbarManager.startDrag(motionEvent);
                    }
                    return false;
                }
                String str2 = DisplayUtils.TAG;
                int screenWidth = DisplayUtils.getDisplaySize(overlayToolbarManager.context).x;
                float rawX = motionEvent.getRawX();
                // Example: on a display 1080 px wide, showDeleteHint(false) is called for x from
                // 108 to 972, and hideDeleteHint is called in the outer tenth on each side.
                if (screenWidth / 10.0F <= rawX && rawX <= screenWidth * 9 / 10.0F) {
                    overlayToolbarManager.showDeleteHint(false);
                } else {
                    overlayToolbarManager.hideDeleteHint();
                }
                overlayToolbarManager.moveToolbar(motionEvent, false, true);
            } else if (overlayToolbarManager.inDeleteZone) {
                overlayToolbarManager.dragStarted = false;
                overlayToolbarManager.isDragging = false;
                overlayToolbarManager.inDeleteZone = false;
                overlayToolbarManager.removeToolbar();
                overlayToolbarManager.hideDeleteHint();
                // The count is read before this deletion is counted, so the hint with true and the
                // tk_del_toast stat fire on the third delete-zone release. The hint runnable is
                // posted to run after five seconds.
                if (GMPreferenceManager.getSidebarDismissCount(overlayToolbarManager.getPreferenceManager()) == 2) {
                    overlayToolbarManager.showDeleteHint(true);
                    GameStats gameStats = overlayToolbarManager.gameStats;
                    if (gameStats == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mGameStats");
                        throw null;
                    }
                    gameStats.setStat(Boolean.TRUE, "tk_del_toast");
                    Handler handler = overlayToolbarManager.handler;
                    if (handler != null) {
                        handler.postDelayed(overlayToolbarManager.deleteHintRunnable, 5000L);
                    }
                }
                // The count stops at 3. Example: 0 becomes 1, 1 becomes 2, and 2 shows the hint
                // and then becomes 3, after which this block is skipped.
                if (GMPreferenceManager.getSidebarDismissCount(overlayToolbarManager.getPreferenceManager()) <= 2) {
                    GMPreferenceManager preferenceManager = overlayToolbarManager.getPreferenceManager();
                    int count = preferenceManager.getSharedPreferences().getInt("sidebar_dismiss_count", 0);
                    if (DebugFlags.DEBUG) {
                        String str3 = StringUtils.concat("incrementPrefCount; pref=sidebar_dismiss_count currentValue = ", count);
                        Log.d(GMPreferenceManager.TAG, str3);
                    }
                    int newCount = count + 1;
                    preferenceManager.getSharedPreferences().edit().putInt("sidebar_dismiss_count", newCount).apply();
                }
                GameStats gameStats2 = overlayToolbarManager.gameStats;
                if (gameStats2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mGameStats");
                    throw null;
                }
                // Every delete-zone release increments tk_drag_del, whatever the count; an unset
                // gameStats throws.
                gameStats2.incrementStat("tk_drag_del");
            } else {
                float absX = Math.abs(motionEvent.getRawX() - overlayToolbarManager.initialTouchX);
                float absY = Math.abs(motionEvent.getRawY() - overlayToolbarManager.initialTouchY);
                boolean debug = DebugFlags.DEBUG;
                if (debug) {
                    Log.d(str, "MotionEvent: ACTION_UP xD=" + absX + " yD=" + absY);
                }
                // Only a drag saves a position. The position is read from layoutParams after
                // moveToolbar, and is -1 when there are no layoutParams.
                if (overlayToolbarManager.isDragging) {
                    overlayToolbarManager.moveToolbar(motionEvent, true, true);
                    WindowManager.LayoutParams layoutParams2 = overlayToolbarManager.layoutParams;
                    int x = layoutParams2 != null ? layoutParams2.x : -1;
                    int y = layoutParams2 != null ? layoutParams2.y : -1;
                    Point point = new Point(x, y);
                    ToolbarViewModel toolbarViewModel = overlayToolbarManager.getToolbarViewModel();
                    String packageName = overlayToolbarManager.packageName;
                    // A null or blank package name skips the save.
                    if (packageName != null && !StringsKt.isBlank(packageName)) {
                        if (debug) {
                            String str4 = StringFormatter.concat("setToolbarLocation: ", packageName);
                            Log.d(toolbarViewModel.logTag, str4);
                        }
                        // The save runs as a coroutine on GameListUpdater.sScope, so the touch
                        // handler returns without waiting for it.
                        Builders.launch(GameListUpdater.sScope, null, new SetToolbarLocationCoroutine(toolbarViewModel, packageName, point, null), 3);
                    }
                }
                // A short movement counts as a tap on the toolbar
                if (0.0F <= absX && absX <= 30.0F && 0.0F <= absY && absY <= 30.0F) {
                    overlayToolbarManager.setToolbarActive(false);
                    overlayToolbarManager.getToolbarViewModel().onToolbarClicked();
                    overlayToolbarManager.showToolkit();
                }
                // Reset after each release outside the delete zone, so the next ACTION_DOWN begins
                // a new gesture.
                overlayToolbarManager.dragStarted = false;
                overlayToolbarManager.isDragging = false;
                overlayToolbarManager.hideDeleteHint();
            }
        } else {
            overlayToolbarManager.onToolbarTouched();
            // Positions are truncated to int because the layout params and offsets are whole
            // pixels.
            overlayToolbarManager.initialTouchX = (int) motionEvent.getRawX();
            overlayToolbarManager.initialTouchY = (int) motionEvent.getRawY();
            int[] location = {0, 0};
            PermissionBinding permissionBinding = overlayToolbarManager.toolbarBinding;
            if (permissionBinding != null) {
                View root = permissionBinding.root;
                if (root != null) {
                    root.getLocationOnScreen(location);
                }
            }
            // Fall back to the layout params when the view has no location on screen
            if (location[0] == 0 && location[1] == 0) {
                WindowManager.LayoutParams layoutParams3 = overlayToolbarManager.layoutParams;
                if ((layoutParams3 != null ? Integer.valueOf(layoutParams3.x) : null) != null) {
                    WindowManager.LayoutParams layoutParams4 = overlayToolbarManager.layoutParams;
                    if ((layoutParams4 != null ? Integer.valueOf(layoutParams4.y) : null) != null) {
                        WindowManager.LayoutParams layoutParams5 = overlayToolbarManager.layoutParams;
                        Integer num2 = layoutParams5 != null ? Integer.valueOf(layoutParams5.x) : null;
                        Intrinsics.checkNotNull(num2);
                        location[0] = num2.intValue();
                        WindowManager.LayoutParams layoutParams6 = overlayToolbarManager.layoutParams;
                        if (layoutParams6 != null) {
                            num = Integer.valueOf(layoutParams6.y);
                        }
                        Intrinsics.checkNotNull(num);
                        location[1] = num.intValue();
                    }
                }
            }
            int initialTouchX = overlayToolbarManager.initialTouchX;
            // The offsets are negative when the touch lies right of or below the toolbar's corner;
            // ACTION_MOVE adds them back.
            overlayToolbarManager.offsetX = location[0] - initialTouchX;
            int initialTouchY = overlayToolbarManager.initialTouchY;
            overlayToolbarManager.offsetY = location[1] - initialTouchY;
            if (DebugFlags.DEBUG) {
                Log.d(str, "MotionEvent: ACTION_DOWN x=" + initialTouchX + " y=" + initialTouchY);
            }
            // Passes the current isToolbarActive back in, applying the existing active state again
            // on touch-down.
            overlayToolbarManager.setToolbarActive(overlayToolbarManager.isToolbarActive);
        }
        // Returning true for down, up and move-while-dragging keeps the gesture's later events
        // coming to this listener.
        return true;
    }
}
