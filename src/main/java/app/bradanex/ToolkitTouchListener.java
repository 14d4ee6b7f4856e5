/*
 * Touch handler for the floating toolkit bubble. On DOWN it saves the start position in the
 * activity's spareInt and spareCounter fields. On MOVE it drags the touched view once the finger
 * has moved more than 30 px on either axis. On UP, a release within 30 px on both axes counts as a
 * tap. A tap opens a new H5ToolkitView as a full-screen window and (re)observes the all-games
 * LiveData to fill its suggestions; any larger release counts as a move. Either way,
 * binding.imageView then snaps to the nearer side edge, steps around a display cutout, is clamped
 * vertically, and has its position saved per orientation.
 */
package app.bradanex;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import androidx.lifecycle.LiveData;

import app.binding.WebViewBinding;
import app.callbacks.DisplayUtils;
import app.firstlaunch.GameModePrefs;
import app.moments.ExploreGame;
import app.stats.H5GameStats;
import app.stats.StatsAttribute;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.bradanex.BradaNexActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ToolkitTouchListener implements View.OnTouchListener {
    public final BradaNexActivity activity;
    /**
     * These two fields hold the LiveData and observer registered by the last tap. They are always
     * set together, so the next tap can remove the old observer before adding a new one.
     */
    private LiveData observedGames;
    private androidx.lifecycle.Observer gamesObserver;

    public ToolkitTouchListener(BradaNexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Throws if the listener was built with a null activity.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        BradaNexActivity activity = this.activity;
        // Raw coordinates are screen-relative, so they do not shift as the view moves under the
        // finger. They are truncated to int.
        int eventX = (int) event.getRawX();
        int eventY = (int) event.getRawY();

        // Only DOWN, MOVE and UP are handled. Any other action, such as CANCEL, neither snaps nor
        // saves.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (DebugFlags.DEBUG) {
                    Log.d(BradaNexActivity.TAG, "ACTION_DOWN: ");
                }
                // spareInt and spareCounter serve as the drag start X and Y; MOVE and UP measure
                // from them.
                activity.spareInt = eventX;
                activity.spareCounter = eventY;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Example: DOWN at (100, 200) and MOVE to (120, 240) gives dy = 40 > 30, so the
                // view jumps. Jitter within 30 px on both axes leaves it in place.
                int i = Math.abs(eventX - activity.spareInt);
                int i1 = Math.abs(eventY - activity.spareCounter);
                if (i > 30 || i1 > 30) {
                    // Places the view's top-left corner at the finger's raw screen point.
                    v.setX(eventX);
                    v.setY(eventY);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (DebugFlags.DEBUG) {
                    Log.d(BradaNexActivity.TAG, "ACTION_UP: ");
                }

                int i2 = Math.abs(eventX - activity.spareInt);
                int i3 = Math.abs(eventY - activity.spareCounter);
                // Both deltas come from abs, so they are never negative. A tap needs each delta
                // within 0..30. Example: DOWN (100, 200) and UP (110, 225) is a tap; UP (131, 200)
                // is a move.
                int init = i2 >= 0 && i2 < 31 ? 1 : 0;
                if (init != 0 && i3 >= 0 && i3 < 31) {
                    if (DebugFlags.DEBUG) {
                        Log.d(BradaNexActivity.TAG, "setUpToolkit: ");
                    }
                    ExploreGame gameData = activity.mGameData;
                    if (gameData == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mGameData");
                        throw null;
                    }
                    if (DebugFlags.DEBUG) {
                        Log.d(BradaNexActivity.TAG, "createToolkitView: ");
                    }
                    // Each tap builds a new toolkit view and replaces activity.toolkitView. The
                    // close callback lets that view call back into closeToolkit.
                    H5ToolkitView toolkitView = new H5ToolkitView(activity, gameData);
                    activity.toolkitView = toolkitView;
                    toolkitView.setOnToolkitCloseListener(new ToolkitCloseCallback(activity));
                    WebViewBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View imageView = binding.imageView;
                    Intrinsics.checkNotNullExpressionValue(imageView, "toolkitIv");
                    // The bubble is hidden while the toolkit window is shown.
                    imageView.setVisibility(View.GONE);
                    if (DebugFlags.DEBUG) {
                        Log.d(BradaNexActivity.TAG, "showToolkit: ");
                    }

                    // The window is full-screen, translucent, not focusable and allowed past the
                    // screen limits. Its type defaults to an application window.
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                            LayoutParams.TYPE_APPLICATION, LayoutParams.FLAG_LAYOUT_NO_LIMITS | LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                    // The overlay layer type is used only when an app window is not required and
                    // overlay permission is granted; otherwise the type stays TYPE_APPLICATION.
                    if (!ViewUtils.shouldUseAppWindow(activity)) {
                        if (DisplayUtils.hasOverlayPermission(activity)) {
                            params.type = DisplayUtils.overlayLayerType;
                        }
                    }
                    // SHORT_EDGES lets the toolkit window extend into the cutout area.
                    params.layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    activity.getWindowManager().addView(activity.toolkitView, params);
                    H5GameStats h5GameStats = activity.mH5GameStats;
                    if (h5GameStats == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mH5GameStats");
                        throw null;
                    }
                    h5GameStats.incrementCount(StatsAttribute.TOOLKIT_OPENED);
                    // The activity is the lifecycle owner. Each emitted games list is passed
                    // through a new SuggestedGamesUpdater, which fills the new toolkit view.
                    LiveData gamesLiveData = activity.getViewModel().getAllGames();
                    SuggestedGamesUpdater Observer = new SuggestedGamesUpdater(activity);
                    // Removing the previous observer stops repeated taps from stacking updaters on
                    // the same LiveData.
                    if (this.gamesObserver != null) {
                        this.observedGames.removeObserver(this.gamesObserver);
                    }
                    this.observedGames = gamesLiveData;
                    this.gamesObserver = value -> Observer.invoke(value);
                    gamesLiveData.observe(activity, this.gamesObserver);
                } else {
                    H5GameStats h5GameStats = activity.mH5GameStats;
                    if (h5GameStats == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mH5GameStats");
                        throw null;
                    }
                    // Any release beyond 30 px on either axis is counted as a move.
                    h5GameStats.incrementCount(StatsAttribute.TOOLKIT_MOVED);
                }
                if (DebugFlags.DEBUG) {
                    Log.d(BradaNexActivity.TAG, "moveBubble: ");
                }

                Context applicationContext = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                // Width and height come from the window size of the application context and bound
                // the snap below.
                int widthPixels = DisplayUtils.getWindowSize(applicationContext).x;
                Context applicationContext2 = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                int heightPixels = DisplayUtils.getWindowSize(applicationContext2).y;
                WebViewBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // x and y are the bubble position before snapping. x picks the edge, and y is
                // reused for the cutout test.
                float x = binding.imageView.getX();
                WebViewBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                float y = binding2.imageView.getY();
                Context applicationContext3 = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext3, "getApplicationContext(...)");
                // getCutout is null on displays without a cutout. In that case no cutout
                // adjustment is made and the debug log below is skipped.
                DisplayCutout cutout = DisplayUtils.getDefaultDisplay(applicationContext3).getCutout();
                if (cutout != null && DebugFlags.DEBUG) {
                    Log.d(BradaNexActivity.TAG, "moveToolkit: x: " + x + " y : " + y + "  width " + widthPixels + ": height " + heightPixels + " cutout: " + cutout);
                }
                // The left half snaps to x = 0, the right half to the right edge. Example: with
                // width 1080, x = 500 snaps left, while x = 540 snaps to 1080 minus the bubble
                // width.
                if (x < widthPixels / 2) {
                    WebViewBinding binding3 = activity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding3.imageView.setX(0.0f);
                    // In ROTATION_90 the cutout is tested on the left edge. If the bubble's
                    // vertical centre lies inside the cutout rect, the bubble is pushed right by
                    // rect.right. Example: rect top 400, bottom 600, right 80, bubble y 380 and
                    // height 100 gives centre 430, inside, so x becomes 80.
                    if (cutout != null && activity.rotation == Surface.ROTATION_90) {
                        int top = cutout.getBoundingRectLeft().top;
                        int bottom = cutout.getBoundingRectLeft().bottom;
                        int y2 = (int) y;
                        WebViewBinding binding4 = activity.binding;
                        if (binding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        int height = binding4.imageView.getHeight();
                        // The centre uses the truncated y and integer halving of the height.
                        int y3 = y2 + (height / 2);
                        if (top <= y3 && y3 <= bottom) {
                            WebViewBinding binding5 = activity.binding;
                            if (binding5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            View imageView2 = binding5.imageView;
                            imageView2.setX(imageView2.getX() + cutout.getBoundingRectLeft().right);
                        }
                    }
                } else {
                    WebViewBinding binding3 = activity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View imageView3 = binding3.imageView;
                    imageView3.setX(widthPixels - imageView3.getWidth());
                    // This mirrors the left case for ROTATION_270: the bubble's right edge is
                    // placed on the cutout's left edge.
                    if (cutout != null && activity.rotation == Surface.ROTATION_270) {
                        int top2 = cutout.getBoundingRectRight().top;
                        int bottom2 = cutout.getBoundingRectRight().bottom;
                        int y4 = (int) y;
                        WebViewBinding binding6 = activity.binding;
                        if (binding6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        int height2 = binding6.imageView.getHeight();
                        int y5 = y4 + (height2 / 2);
                        if (top2 <= y5 && y5 <= bottom2) {
                            WebViewBinding binding7 = activity.binding;
                            if (binding7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            View imageView4 = binding7.imageView;
                            float x2 = cutout.getBoundingRectRight().left;
                            WebViewBinding binding8 = activity.binding;
                            if (binding8 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            imageView4.setX(x2 - binding8.imageView.getWidth());
                        }
                    }
                }
                WebViewBinding binding9 = activity.binding;
                if (binding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // y6 is the space from the bubble's top to the bottom of the window. Example:
                // window height 2400, bubble height 150 and y 2300 gives 100 < 150, so y becomes
                // 2250. A negative y is reset to 0 instead.
                float y6 = heightPixels - binding9.imageView.getY();
                WebViewBinding binding10 = activity.binding;
                if (binding10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                if (y6 < binding10.imageView.getHeight()) {
                    WebViewBinding binding11 = activity.binding;
                    if (binding11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View imageView5 = binding11.imageView;
                    imageView5.setY(heightPixels - imageView5.getHeight());
                } else {
                    WebViewBinding binding12 = activity.binding;
                    if (binding12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (binding12.imageView.getY() < 0.0f) {
                        WebViewBinding binding13 = activity.binding;
                        if (binding13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding13.imageView.setY(0.0f);
                    }
                }
                WebViewBinding binding14 = activity.binding;
                if (binding14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Float fl1 = binding14.imageView.getX();
                WebViewBinding binding16 = activity.binding;
                if (binding16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Float fl2 = binding16.imageView.getY();
                // The location is read after snapping, so the saved value is the final resting
                // position.
                Pair<Float, Float> location = new Pair<>(fl1, fl2);
                if (DebugFlags.DEBUG) {
                    Log.d(BradaNexActivity.TAG, "saveToolkitLocation: location: " + location);
                }
                int rotation = activity.rotation;
                // ROTATION_90 and ROTATION_270 are stored under the landscape keys, and 0 and 180
                // under the portrait keys, so each orientation keeps its own spot. Each coordinate
                // is a separate edit applied asynchronously.
                if (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_180) {
                    GameModePrefs prefs = activity.mGMPreferenceManager;
                    if (DebugFlags.DEBUG) {
                        Log.d(GameModePrefs.TAG, "setH5ToolkitPositionLandscape: x: " + fl1 + ", y: " + fl2);
                    }
                    prefs.getSharedPreferences().edit().putFloat("h5_toolkit_position_landscape_x", fl1).apply();
                    prefs.getSharedPreferences().edit().putFloat("h5_toolkit_position_landscape_y", fl2).apply();
                } else {
                    GameModePrefs prefs = activity.mGMPreferenceManager;
                    if (DebugFlags.DEBUG) {
                        Log.d(GameModePrefs.TAG, "setH5ToolkitPositionPortrait: x: " + fl1 + ", y: " + fl2);
                    }
                    prefs.getSharedPreferences().edit().putFloat("h5_toolkit_position_portrait_x", fl1).apply();
                    prefs.getSharedPreferences().edit().putFloat("h5_toolkit_position_portrait_y", fl2).apply();
                }
                if (DebugFlags.DEBUG) {
                    WebViewBinding binding15 = activity.binding;
                    if (binding15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View toolkitIv = binding15.imageView;
                    Float x2 = Float.valueOf(toolkitIv.getX());
                    WebViewBinding binding17 = activity.binding;
                    if (binding17 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View imageView7 = binding17.imageView;
                    Float y7 = Float.valueOf(imageView7.getY());
                    Log.d(BradaNexActivity.TAG, "moveBubble end: x: " + x2 + " y: " + y7);
                }
                break;
        }
        // Returning true for every action consumes the whole gesture, so the view's own touch
        // handling, including click detection, does not run.
        return true;
    }
}
