/*
 * Runnable that puts a VirtualButtonController's trigger buttons on screen for one layout. When
 * showVirtual is set, it creates any missing floating buttons and adds them at the left and right
 * points. It then always creates any missing edge buttons, places them at the same points and adds
 * the ones not yet in the window, tinting every button for the given rotation. Finally it builds
 * and starts a fresh touch injector over the edges, reports the edge status to the feature
 * manager, and hides everything again when a freeform package name is stored.
 */
package overlay.coroutines;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import app.animation.TouchInjector;
import app.firstlaunch.GameModePrefs;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.virtualtrigger.EdgeTriggerButton;
import com.motorola.gamemode.virtualtrigger.FloatingTriggerButton;
import features.FeatureManager;
import gesture.GameSwipeDetector;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class VirtualButtonShowTask implements Runnable {
    /**
     * When false, floating buttons are neither created nor added; edge buttons are handled either
     * way.
     */
    public final boolean showVirtual;
    public final VirtualButtonController controller;
    /**
     * Location of both the left floating button and the left edge; it must be non-null, because
     * the edge path checks it even when showVirtual is false.
     */
    public final Point leftPoint;
    public final Point rightPoint;
    /**
     * Passed to every button's updateButtonColor before that button is placed.
     */
    public final int rotation;
    /**
     * Used only when an edge button is first created; later runs keep the width of the existing
     * edges.
     */
    public final int edgeWidth;

    public VirtualButtonShowTask(boolean showVirtual, VirtualButtonController virtualButtonController, Point leftPoint, Point rightPoint, int rotation, int edgeWidth) {
        this.showVirtual = showVirtual;
        this.controller = virtualButtonController;
        this.leftPoint = leftPoint;
        this.rightPoint = rightPoint;
        this.rotation = rotation;
        this.edgeWidth = edgeWidth;
    }

    @Override
    public final void run() {
        boolean showVirtual = this.showVirtual;
        VirtualButtonController virtualButtonController = this.controller;
        Point point = this.leftPoint;
        Point point2 = this.rightPoint;
        int rotation = this.rotation;
        int edgeWidth = this.edgeWidth;
        if (showVirtual) {
            String tag = VirtualButtonController.TAG;
            // Fails with NullPointerException for a null controller before any button work starts.
            virtualButtonController.getClass();
            if (DebugFlags.DEBUG) {
                Log.d(VirtualButtonController.TAG, "showVirtualButtons: ");
            }
            // Floating buttons are created once and reused across runs; the boolean argument is
            // true for the left button and false for the right.
            if (virtualButtonController.leftButton == null) {
                Context context = virtualButtonController.viewContext;
                // viewContext must be set before the first run, or checkNotNull throws.
                Intrinsics.checkNotNull(context);
                GameSwipeDetector gameSwipeDetector = virtualButtonController.swipeHandler;
                if (gameSwipeDetector == null) {
                    // An unassigned swipe detector throws here; the throw call never returns, so
                    // throw null is not reached.
                    Intrinsics.throwUninitializedPropertyAccessException("mSwipeGestureHandler");
                    throw null;
                }
                virtualButtonController.leftButton = new FloatingTriggerButton(context, true, gameSwipeDetector);
            }
            if (virtualButtonController.rightButton == null) {
                Context context2 = virtualButtonController.viewContext;
                Intrinsics.checkNotNull(context2);
                GameSwipeDetector gameSwipeDetector2 = virtualButtonController.swipeHandler;
                if (gameSwipeDetector2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSwipeGestureHandler");
                    throw null;
                }
                virtualButtonController.rightButton = new FloatingTriggerButton(context2, false, gameSwipeDetector2);
            }
            FloatingTriggerButton floatingTriggerButton = virtualButtonController.leftButton;
            if (floatingTriggerButton != null) {
                floatingTriggerButton.updateButtonColor(rotation);
                // addTriggerButton is called on every run with showVirtual set, whether or not the
                // button is already in the window; the edge path below checks added first.
                floatingTriggerButton.addTriggerButton(point);
            }
            FloatingTriggerButton floatingTriggerButton2 = virtualButtonController.rightButton;
            if (floatingTriggerButton2 != null) {
                floatingTriggerButton2.updateButtonColor(rotation);
                floatingTriggerButton2.addTriggerButton(point2);
            }
        }
        String tag2 = VirtualButtonController.TAG;
        virtualButtonController.getClass();
        if (DebugFlags.DEBUG) {
            Log.d(VirtualButtonController.TAG, "showEdgeButtons: ");
        }
        // Edge buttons are always MODE_EXECUTE, one per side, and receive edgeWidth only here,
        // when they are created.
        if (virtualButtonController.leftEdge == null) {
            Context context3 = virtualButtonController.viewContext;
            Intrinsics.checkNotNull(context3);
            EdgeTriggerButton.TriggerMode triggerMode = EdgeTriggerButton.TriggerMode.MODE_EXECUTE;
            EdgeTriggerButton.TriggerPosition triggerPosition = EdgeTriggerButton.TriggerPosition.POSITION_LEFT;
            GameSwipeDetector gameSwipeDetector3 = virtualButtonController.swipeHandler;
            if (gameSwipeDetector3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSwipeGestureHandler");
                throw null;
            }
            virtualButtonController.leftEdge = new EdgeTriggerButton(context3, triggerMode, triggerPosition, edgeWidth, gameSwipeDetector3);
        }
        if (virtualButtonController.rightEdge == null) {
            Context context4 = virtualButtonController.viewContext;
            Intrinsics.checkNotNull(context4);
            EdgeTriggerButton.TriggerMode triggerMode2 = EdgeTriggerButton.TriggerMode.MODE_EXECUTE;
            EdgeTriggerButton.TriggerPosition triggerPosition2 = EdgeTriggerButton.TriggerPosition.POSITION_RIGHT;
            GameSwipeDetector gameSwipeDetector4 = virtualButtonController.swipeHandler;
            if (gameSwipeDetector4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSwipeGestureHandler");
                throw null;
            }
            virtualButtonController.rightEdge = new EdgeTriggerButton(context4, triggerMode2, triggerPosition2, edgeWidth, gameSwipeDetector4);
        }
        EdgeTriggerButton edgeTriggerButton = virtualButtonController.leftEdge;
        if (edgeTriggerButton != null) {
            edgeTriggerButton.updateButtonColor(rotation);
            Intrinsics.checkNotNullParameter(point, "location");
            // The location is stored on every run, even for an edge that is already in the window.
            edgeTriggerButton.edgeCoordination = point;
            if (!edgeTriggerButton.added) {
                // The added flag is set before addToWindow, so a second run does not add the same
                // edge again.
                edgeTriggerButton.setAdded(true);
                edgeTriggerButton.addToWindow();
            }
        }
        EdgeTriggerButton edgeTriggerButton2 = virtualButtonController.rightEdge;
        if (edgeTriggerButton2 != null) {
            edgeTriggerButton2.updateButtonColor(rotation);
            Intrinsics.checkNotNullParameter(point2, "location");
            edgeTriggerButton2.edgeCoordination = point2;
            if (!edgeTriggerButton2.added) {
                edgeTriggerButton2.setAdded(true);
                edgeTriggerButton2.addToWindow();
            }
        }
        Context context5 = virtualButtonController.viewContext;
        Intrinsics.checkNotNull(context5);
        // Each run builds a new injector over the current edge pair and stores it on the
        // controller, where hide and detach find it.
        TouchInjector touchInjector = new TouchInjector(context5, virtualButtonController.leftEdge, virtualButtonController.rightEdge);
        virtualButtonController.buttonLayout = touchInjector;
        touchInjector.startTouchInjection();
        FeatureManager featureManager = virtualButtonController.featureManager;
        if (featureManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFeatureManager");
            throw null;
        }
        // Reported as true on every run, whether or not floating buttons were shown.
        featureManager.onEdgeVbStatusChanged(true);
        GameModePrefs gameModePrefs = virtualButtonController.gameModePreferences;
        if (gameModePrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
            throw null;
        }
        String freeformPackageName = gameModePrefs.getFreeformPackageName();
        // A non-blank freeform package name hides every button right after it is shown, and
        // hideVirtualButtons also stops the injector just started; a null or whitespace-only name
        // keeps the buttons visible.
        if (freeformPackageName != null && !StringsKt.isBlank(freeformPackageName)) {
            virtualButtonController.hideVirtualButtons();
        }
    }
}
