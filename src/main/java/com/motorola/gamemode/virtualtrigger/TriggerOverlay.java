package com.motorola.gamemode.virtualtrigger;

import android.animation.ValueAnimator;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.animation.CycleAnimatorListener;
import app.animation.PulseAnimatorListener;
import app.animation.TriggerAlphaListener;
import app.callbacks.DisplayUtils;
import app.callbacks.MediaViewerClickListener;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;

import gamemode.ui.list.MultiClickListener;

import kotlin.jvm.internal.Ref;

import overlay.coroutines.DispatchClickListener;

/**
 * The virtual trigger tutorial, a full-screen overlay that walks through the TutorialState steps.
 * Next moves to the following step and reports it to callback, which shows the buttons the step
 * is about and calls showStep. Two rings (primaryView, secondaryView) pulse over the step's
 * targets: the edge triggers, then the floating triggers. "Try it" hides the card so the user can
 * try the triggers, and "Show tutorial" brings it back.
 */
public final class TriggerOverlay {
    public static final String TAG;

    static {
        boolean debug = DebugFlags.DEBUG;
        TAG = DebugFlags.Logging.tag();
    }

    public enum TutorialState {
        STATE_INTRO,
        STATE_EDGE_INTRO,
        STATE_EDGE_TRY,
        STATE_EDGE_MAP_INTRO,
        STATE_EDGE_MAP_TRY,
        STATE_CUSTOMIZE_INTRO,
        STATE_CUSTOMIZE_COLOR,
        STATE_TUTORIAL_COMPLETE
    }

    public interface StateListener {
        void onStateChanged(TutorialState state);
    }

    public final VBOverlayService service;
    public final WindowManager windowManager;
    public final Handler handler;
    public final View overlayView;
    public final View cardView;
    public final View showButton;
    public final TextView titleView;
    public final TextView messageView;
    public final View primaryView;
    public final View secondaryView;
    public final WindowManager.LayoutParams params;
    public StateListener callback;
    public TutorialState state = TutorialState.STATE_INTRO;
    public boolean layoutAdded;
    public Point firstTarget;
    public Point secondTarget;
    public ValueAnimator pulseAnimator;
    public ValueAnimator cycleAnimator;

    public TriggerOverlay(VBOverlayService service) {
        this.service = service;
        windowManager = (WindowManager) service.getSystemService(android.content.Context.WINDOW_SERVICE);
        handler = new Handler(service.getMainLooper());
        overlayView = LayoutInflater.from(ViewUtils.themedContext(service))
                .inflate(R.layout.layout_vb_tutorial_panel, null);
        cardView = overlayView.findViewById(R.id.vb_tutorial_card);
        showButton = overlayView.findViewById(R.id.vb_tutorial_show);
        titleView = (TextView) overlayView.findViewById(R.id.vb_tutorial_title);
        messageView = (TextView) overlayView.findViewById(R.id.vb_tutorial_message);
        primaryView = overlayView.findViewById(R.id.vb_tutorial_target_1);
        secondaryView = overlayView.findViewById(R.id.vb_tutorial_target_2);
        ((Button) overlayView.findViewById(R.id.vb_tutorial_next))
                .setOnClickListener(new MediaViewerClickListener(1, this));
        ((Button) overlayView.findViewById(R.id.vb_tutorial_try))
                .setOnClickListener(new DispatchClickListener(2, this));
        showButton.setOnClickListener(new MultiClickListener(1, this));

        Point size = DisplayUtils.getWindowSize(service);
        params = service.createLayoutParams();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.width = size.x;
        params.height = size.y;
        params.x = 0;
        params.y = 0;
        params.format = PixelFormat.TRANSLUCENT;
    }

    public final void setLayoutAdded(boolean added) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "setLayoutAdded: " + added);
        }
        layoutAdded = added;
        if (!added) {
            stopAnimations();
        }
    }

    /**
     * Starts the tutorial at its first step, in a window of the given type.
     */
    public final void show(int type) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "show: " + type);
        }
        attach(type);
        moveTo(TutorialState.STATE_EDGE_INTRO);
    }

    /**
     * Shows the current step: its title and message, and rings over its targets, in a window of
     * the given type (the window is added again when the type changes).
     */
    public final void showStep(int type) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "showStep: " + state + " " + type);
        }
        attach(type);
        int index = state.ordinal();
        titleView.setText(service.getResources().getStringArray(R.array.vb_tutorial_titles)[index]);
        messageView.setText(service.getResources().getStringArray(R.array.vb_tutorial_messages)[index]);
        firstTarget = null;
        secondTarget = null;
        int ringSize = service.getResources().getDimensionPixelSize(R.dimen.size_56dp);
        if (state == TutorialState.STATE_EDGE_INTRO || state == TutorialState.STATE_EDGE_TRY) {
            EdgeTriggerButton left = service.leftEdgeButton;
            EdgeTriggerButton right = service.rightEdgeButton;
            if (left != null) {
                firstTarget = new Point(left.getOffsetX() + left.buttonWidth / 2 - ringSize / 2, 0);
            }
            if (right != null) {
                secondTarget = new Point(right.getOffsetX() + right.buttonWidth / 2 - ringSize / 2, 0);
            }
        } else if (state == TutorialState.STATE_EDGE_MAP_INTRO || state == TutorialState.STATE_EDGE_MAP_TRY) {
            firstTarget = new Point(service.leftDefaultPoint);
            secondTarget = new Point(service.rightDefaultPoint);
        }
        placeRing(primaryView, firstTarget);
        placeRing(secondaryView, secondTarget);
        refresh(true);
    }

    /**
     * Next (true) moves to the following step, otherwise back one step.
     */
    public final void handleClick(boolean next) {
        int index = state.ordinal() + (next ? 1 : -1);
        int last = TutorialState.values().length - 1;
        moveTo(TutorialState.values()[Math.max(1, Math.min(index, last))]);
    }

    /**
     * Shows the card (and restarts the rings), or hides it and leaves the button that brings it
     * back.
     */
    public final void refresh(boolean visible) {
        setOverlayVisible(visible);
        stopAnimations();
        if (visible && (firstTarget != null || secondTarget != null)) {
            startAnimations();
        }
    }

    public final void setOverlayVisible(boolean visible) {
        cardView.setVisibility(visible ? View.VISIBLE : View.GONE);
        showButton.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void moveTo(TutorialState next) {
        state = next;
        StateListener listener = callback;
        if (listener != null) {
            listener.onStateChanged(next);
        }
    }

    private void attach(int type) {
        if (layoutAdded && params.type != type) {
            windowManager.removeView(overlayView);
            setLayoutAdded(false);
        }
        params.type = type;
        if (!layoutAdded) {
            setLayoutAdded(true);
            windowManager.addView(overlayView, params);
        }
    }

    private static void placeRing(View ring, Point target) {
        if (target == null) {
            ring.setVisibility(View.INVISIBLE);
            return;
        }
        ring.setTranslationX(target.x);
        ring.setTranslationY(target.y);
        ring.setVisibility(View.VISIBLE);
    }

    /**
     * The rings fade in and out (pulseAnimator) and beat four times, then pause for a second
     * (cycleAnimator); each listener starts its animator again when it ends.
     */
    private void startAnimations() {
        pulseAnimator = ValueAnimator.ofFloat(0.3f, 1.0f);
        pulseAnimator.setDuration(600L);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(1);
        pulseAnimator.addUpdateListener(new TriggerAlphaListener(this));
        pulseAnimator.addListener(new PulseAnimatorListener(new Ref.IntRef(), this));
        cycleAnimator = ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f);
        cycleAnimator.setDuration(300L);
        cycleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float scale = (Float) animator.getAnimatedValue();
                primaryView.setScaleX(scale);
                primaryView.setScaleY(scale);
                secondaryView.setScaleX(scale);
                secondaryView.setScaleY(scale);
            }
        });
        cycleAnimator.addListener(new CycleAnimatorListener(new Ref.IntRef(), this));
        pulseAnimator.start();
        cycleAnimator.start();
    }

    private void stopAnimations() {
        // The listeners go first: each would start its animator again when cancel ends it.
        if (pulseAnimator != null) {
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        if (cycleAnimator != null) {
            cycleAnimator.removeAllListeners();
            cycleAnimator.cancel();
            cycleAnimator = null;
        }
    }
}
