/*
 * Holds the game mode's on-screen virtual trigger buttons: two floating buttons, two edge buttons,
 * and a touch injector built over the edges. It also holds the context, preferences, feature
 * manager and swipe detector those buttons need. VirtualButtonShowTask creates and adds the
 * buttons on demand from these fields. After that, hideVirtualButtons and showVirtualButtons
 * switch their visibility, and the detach methods take them out of the window. The fields are
 * public and assigned from outside, so viewContext, the swipe detector, the preferences and the
 * feature manager must be set before a show task runs.
 */
package overlay.coroutines;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.animation.TouchInjector;
import app.firstlaunch.GameModePrefs;
import app.gamemode.AppListProvider;
import app.gamemode.system.BuildFlags;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.virtualtrigger.EdgeTriggerButton;
import com.motorola.gamemode.virtualtrigger.FloatingTriggerButton;
import features.FeatureManager;
import dorvaza.GameStats;
import gesture.GameSwipeDetector;
import kotlin.jvm.internal.Intrinsics;

public final class VirtualButtonController {
    /**
     * Resolved once in the static block and also used by VirtualButtonShowTask for its log lines.
     */
    public static final String TAG;
    public final Context appContext;
    /**
     * Touch injector over the two edge buttons. It is replaced on every show task run and stopped
     * by hide and by detachTriggerButtons.
     */
    public TouchInjector buttonLayout;
    /**
     * Context used to create the trigger buttons; the show task checks it for null each time it
     * needs it.
     */
    public Context viewContext;
    public GameModePrefs gameModePreferences;
    public GameStats gestureTriggerManager;
    public FeatureManager featureManager;
    /**
     * Bound to the main looper of the constructor's context, so work posted to it runs on that
     * looper's thread.
     */
    public final Handler mainHandler;
    /**
     * Created lazily by the show task and reused afterwards; every method here allows the buttons
     * to still be null.
     */
    public FloatingTriggerButton leftButton;
    public EdgeTriggerButton leftEdge;
    public AppListProvider serviceHelper;
    public FloatingTriggerButton rightButton;
    public EdgeTriggerButton rightEdge;
    /**
     * Passed to every trigger button the show task creates; if it is unset, the show task throws
     * before creating that button.
     */
    public GameSwipeDetector swipeHandler;

    static {
        boolean debug = DebugFlags.DEBUG;
        TAG = DebugFlags.LogTags.getLogTag();
    }

    public VirtualButtonController(Context context) {
        this.appContext = context;
        this.mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Uses INVISIBLE, so the views keep their place in the window. Buttons not yet created are
     * skipped, and touch injection stops.
     */
    public final void hideVirtualButtons() {
        boolean debug = DebugFlags.DEBUG;
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "hideVirtualButtons: ");
        }
        EdgeTriggerButton edgeTriggerButton = this.leftEdge;
        View view = null;
        View view2 = edgeTriggerButton != null ? edgeTriggerButton.rootView : null;
        if (view2 != null) {
            view2.setVisibility(View.INVISIBLE);
        }
        EdgeTriggerButton edgeTriggerButton2 = this.rightEdge;
        View view3 = edgeTriggerButton2 != null ? edgeTriggerButton2.rootView : null;
        if (view3 != null) {
            view3.setVisibility(View.INVISIBLE);
        }
        FloatingTriggerButton floatingTriggerButton = this.leftButton;
        View view4 = floatingTriggerButton != null ? floatingTriggerButton.rootView : null;
        if (view4 != null) {
            view4.setVisibility(View.INVISIBLE);
        }
        FloatingTriggerButton floatingTriggerButton2 = this.rightButton;
        if (floatingTriggerButton2 != null) {
            view = floatingTriggerButton2.rootView;
        }
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        TouchInjector touchInjector = this.buttonLayout;
        if (touchInjector != null) {
            touchInjector.stopTouchInjection();
        }
    }

    /**
     * Reverses hideVirtualButtons when the preferences allow it. If BuildFlags.isAndroid13OrLater
     * is set, it returns at once; if isShowVB is false, it does nothing. Otherwise it makes each
     * existing button visible and restarts touch injection. Unassigned preferences throw, but only
     * when the version check has passed.
     */
    public final void showVirtualButtons() {
        if (BuildFlags.isAndroid13OrLater) {
            return;
        }
        GameModePrefs gameModePrefs = this.gameModePreferences;
        if (gameModePrefs != null) {
            if (gameModePrefs.isShowVB()) {
                if (DebugFlags.DEBUG) {
                    Log.d(TAG, "showVirtualButtons: ");
                }
                EdgeTriggerButton edgeTriggerButton = this.leftEdge;
                View view = edgeTriggerButton != null ? edgeTriggerButton.rootView : null;
                if (view != null) {
                    // VISIBLE reverses hideVirtualButtons.
                    view.setVisibility(View.VISIBLE);
                }
                EdgeTriggerButton edgeTriggerButton2 = this.rightEdge;
                View view2 = edgeTriggerButton2 != null ? edgeTriggerButton2.rootView : null;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
                FloatingTriggerButton floatingTriggerButton = this.leftButton;
                View view3 = floatingTriggerButton != null ? floatingTriggerButton.rootView : null;
                if (view3 != null) {
                    view3.setVisibility(View.VISIBLE);
                }
                FloatingTriggerButton floatingTriggerButton2 = this.rightButton;
                View view4 = floatingTriggerButton2 != null ? floatingTriggerButton2.rootView : null;
                if (view4 != null) {
                    view4.setVisibility(View.VISIBLE);
                }
                TouchInjector touchInjector = this.buttonLayout;
                if (touchInjector != null) {
                    // Restarts the injector that hideVirtualButtons stopped.
                    touchInjector.startTouchInjection();
                    return;
                }
                return;
            }
            return;
        }
        // Reached only when gameModePreferences was never assigned;
        // throwUninitializedPropertyAccessException always throws, so the throw null after it is
        // never reached.
        Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
        throw null;
    }

    /**
     * Takes the floating trigger buttons out of the window (those that are in it) and stops touch
     * injection. The buttons are kept, so the next show task adds them again.
     */
    public final void detachTriggerButtons() {
        FloatingTriggerButton[] buttons = {this.leftButton, this.rightButton};
        for (FloatingTriggerButton button : buttons) {
            if (button != null && button.isLayoutAdded) {
                button.removeTriggerButton();
                // Clearing the flag after the removal keeps it in step with the window, so a
                // second call removes nothing.
                button.setLayoutAdded(false);
            }
        }
        TouchInjector touchInjector = this.buttonLayout;
        if (touchInjector != null) {
            // Injection stops even when no floating button was attached, because the injector is
            // built over the edge buttons.
            touchInjector.stopTouchInjection();
        }
    }

    /**
     * Takes the edge trigger buttons that are in the window out of it; detach clears their added
     * flag, so the next show task adds them again.
     */
    public final void detachEdgeTriggerButtons() {
        // Touch injection is left running here, unlike in detachTriggerButtons.
        EdgeTriggerButton[] edges = {this.leftEdge, this.rightEdge};
        for (EdgeTriggerButton edge : edges) {
            if (edge != null && edge.added) {
                edge.detach();
            }
        }
    }
}
