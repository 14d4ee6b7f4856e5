/*
 * Carries a task type and a target object and, when run, performs the deferred action that type
 * selects on that target. Type 1 hides a radar overlay, type 2 temporarily suspends locked mode on
 * a feature, and any other value removes the overlay service's trigger buttons. The target's
 * runtime type must match the chosen branch: a mismatch raises ClassCastException and a null
 * target fails the not-null check when run() executes.
 */
package app.overlay;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewManager;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.virtualtrigger.FloatingTriggerButton;
import com.motorola.gamemode.virtualtrigger.VBOverlayService;

import app.animation.ButtonVisibilityObserver;
import app.core.RadarOverlay;
import features.CountdownAnimatorListener;
import features.FeatureId;
import features.HintCountdownTimer;
import dorvaza.GameStats;

/**
 * Runs one of several deferred tasks on its target, selected by the task type.
 */
public final class OverlayTaskRunnable implements Runnable {
    /**
     * Values other than 1 and 2 fall to the default branch, so the target must then be a
     * VBOverlayService.
     */
    public final int taskType;
    public final Object target;

    public OverlayTaskRunnable(int taskType, Object target) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.taskType;
        Object target = this.target;
        switch (i) {
            case 1:
                RadarOverlay radarOverlay = (RadarOverlay) target;
                String str2 = RadarOverlay.TAG;
                Intrinsics.checkNotNullParameter(radarOverlay, "this$0");
                // The shown flag makes removal happen once: a repeated run, or a run after the
                // overlay was already hidden, does nothing instead of calling removeView on views
                // that are not attached.
                if (radarOverlay.shown) {
                    radarOverlay.shown = false;
                    ViewManager viewManager = radarOverlay.windowManager;
                    viewManager.removeView(radarOverlay.primaryView);
                    viewManager.removeView(radarOverlay.secondaryView);
                    return;
                }
                return;
            case 2:
                FeatureId featureId = (FeatureId) target;
                String str3 = FeatureId.TAG;
                Intrinsics.checkNotNullParameter(featureId, "this$0");
                OdfLogger logger = featureId.odfLogger;
                // An unset logger makes this call throw, so the following throw null is never
                // reached; the same holds for gameStats below.
                if (logger == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mODFLogger");
                    throw null;
                }
                logger.log(OdfLogger.FeatureType.FEATURE, "Locked mode temporary disabled");
                featureId.setLockedMode(false);
                featureId.temporarilyDisabled = true;
                GameStats gameStats = featureId.gameStats;
                if (gameStats == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mGameStats");
                    throw null;
                }
                gameStats.incrementCount("lck_mod_dis");
                Handler handler = featureId.handler;
                if (handler != null) {
                    // Schedules restoreTask 12000 ms, which is 12 seconds, later. With no handler,
                    // nothing is scheduled from here.
                    handler.postDelayed(featureId.restoreTask, 12000L);
                }
                // Visual updates only happen while the feature is active: the view becomes fully
                // opaque, and a hint countdown that is flagged as running is cancelled before a
                // new HintCountdownTimer is started.
                if (featureId.active) {
                    View view = featureId.view;
                    if (view != null) {
                        view.setAlpha(1.0f);
                    }
                    if (featureId.hintRunning) {
                        CountDownTimer countDownTimer = featureId.timer;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }
                    if (featureId.active) {
                        featureId.timer = new HintCountdownTimer(featureId).start();
                    }
                    featureId.setVisualState(2, 2);
                    LottieAnimationView lottieAnimationView = featureId.animationView;
                    if (lottieAnimationView != null) {
                        // Old animator listeners are cleared before the CountdownAnimatorListener
                        // is added, so repeated runs do not stack listeners on the same animation
                        // view.
                        lottieAnimationView.removeAllAnimatorListeners();
                    }
                    LottieAnimationView lottieAnimationView2 = featureId.animationView;
                    if (lottieAnimationView2 != null) {
                        CountdownAnimatorListener countdownAnimatorListener = new CountdownAnimatorListener(featureId);
                        lottieAnimationView2.addAnimatorListener(countdownAnimatorListener);
                    }
                }
                return;
            default:
                // Each trigger button is torn down on its own and only while its layout is added.
                // Clearing the flag first makes a repeated run skip it. Gesture detection is
                // stopped and the shared touchListener observer is detached before the button is
                // removed.
                VBOverlayService vBOverlayService = (VBOverlayService) target;
                String str = VBOverlayService.TAG;
                Intrinsics.checkNotNullParameter(vBOverlayService, "this$0");
                FloatingTriggerButton floatingTriggerButton = vBOverlayService.leftTriggerButton;
                ButtonVisibilityObserver touchListener = vBOverlayService.touchListener;
                if (floatingTriggerButton != null && floatingTriggerButton.isLayoutAdded) {
                    floatingTriggerButton.setLayoutAdded(false);
                    floatingTriggerButton.touchHandler.stopGestureDetection(floatingTriggerButton.onTouchListener);
                    floatingTriggerButton.visibleState.removeObserver(touchListener);
                    floatingTriggerButton.removeTriggerButton();
                }
                FloatingTriggerButton floatingTriggerButton2 = vBOverlayService.rightTriggerButton;
                if (floatingTriggerButton2 != null && floatingTriggerButton2.isLayoutAdded) {
                    floatingTriggerButton2.setLayoutAdded(false);
                    floatingTriggerButton2.touchHandler.stopGestureDetection(floatingTriggerButton2.onTouchListener);
                    floatingTriggerButton2.visibleState.removeObserver(touchListener);
                    floatingTriggerButton2.removeTriggerButton();
                    return;
                }
                return;
        }
    }
}
