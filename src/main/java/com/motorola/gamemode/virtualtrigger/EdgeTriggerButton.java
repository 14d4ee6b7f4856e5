package com.motorola.gamemode.virtualtrigger;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.animation.ButtonLayoutRefresh;
import app.animation.ButtonLayoutUpdate;
import app.callbacks.DisplayUtils;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;

import gesture.GameSwipeDetector;
import gesture.MotionEventListener;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * One shoulder trigger on the top edge of the screen, left or right. Its window does not take
 * touches: presses reach the game, and the platform maps them to the floating trigger at
 * edgeCoordination (see TouchInjector). The gesture monitor reports the same touches here, so the
 * button shows when it is pressed and, in MODE_CONFIG, can be dragged along the edge.
 *
 * The offset is the left button's distance from the left edge; the right button mirrors it, so
 * both buttons are placed by the same number.
 */
public final class EdgeTriggerButton {
    public static final String TAG;

    static {
        boolean debug = DebugFlags.DEBUG;
        TAG = DebugFlags.LogTags.getLogTag();
    }

    /** The scale of the edge button while it is not pressed. */
    private static final float IDLE_SCALE = 0.7f;

    public enum TriggerMode {
        MODE_CONFIG,
        MODE_EXECUTE
    }

    public enum TriggerPosition {
        POSITION_LEFT,
        POSITION_RIGHT
    }

    public interface EdgeButtonListener {
        void resetEdgeButtonSize();

        void enlargeEdgeButton();

        void showEdgeTriggerButtons(int offset);
    }

    public final Context context;
    public final TriggerMode mode;
    public final TriggerPosition triggerPosition;
    public final WindowManager windowManager;
    public final View buttonView;
    public final View rootView;
    public final View edgeButton;
    public final View pressedIndicator;
    public final WindowManager.LayoutParams layoutParams;
    public final Vibrator vibrator;
    public final GameSwipeDetector swipeDetector;
    public final MotionEventListener gestureListener;
    public final CoroutineScope scope;
    public final float idleScale;
    public final int buttonWidth;
    public final int buttonHeight;
    public EdgeButtonListener listener;
    public Point edgeCoordination;
    public int offset;
    public boolean added;
    public boolean shown;
    public boolean pressed;
    public float downX;
    public int downOffset;

    public EdgeTriggerButton(Context context, TriggerMode mode, TriggerPosition triggerPosition, int offset,
            GameSwipeDetector swipeDetector) {
        this.context = context;
        this.mode = mode;
        this.triggerPosition = triggerPosition;
        this.offset = offset;
        this.swipeDetector = swipeDetector;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        vibrator = context.getSystemService(Vibrator.class);
        scope = CoroutineScopeKt.MainScope();
        idleScale = IDLE_SCALE;
        buttonWidth = DisplayUtils.getScaledDimension(context, R.dimen.vb_edge_button_width);
        buttonHeight = DisplayUtils.getScaledDimension(context, R.dimen.vb_edge_button_height);
        buttonView = LayoutInflater.from(ViewUtils.themedContext(context))
                .inflate(R.layout.layout_vb_edge_trigger, null);
        rootView = buttonView.findViewById(R.id.vb_edge_root);
        edgeButton = buttonView.findViewById(R.id.vb_edge_button);
        pressedIndicator = buttonView.findViewById(R.id.vb_edge_pressed);
        edgeButton.setScaleX(idleScale);

        layoutParams = new WindowManager.LayoutParams(buttonWidth, buttonHeight,
                DisplayUtils.hasWaterfallPermission(context)
                        ? DisplayUtils.trustedOverlayId
                        : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = getOffsetX();
        layoutParams.y = 0;

        // Gesture events come on the monitor's thread; handleGesture moves the view work to the
        // main thread, so nothing waits here.
        gestureListener = new MotionEventListener() {
            @Override
            public void onMotionEvent(MotionEvent event) {
                handleGesture(EdgeTriggerButton.this, event, null);
            }
        };
    }

    /**
     * The button's x on the screen: the offset for the left button, and its mirror for the right.
     */
    public final int getOffsetX() {
        if (triggerPosition == TriggerPosition.POSITION_LEFT) {
            return offset;
        }
        return DisplayUtils.getWindowSize(context).x - offset - buttonWidth;
    }

    public final void setAdded(boolean added) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "setAdded: " + added);
        }
        this.added = added;
    }

    public final void setShown(boolean shown) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "setShown: " + shown);
        }
        this.shown = shown;
    }

    /**
     * Adds the button to the window at the current offset and starts following the gestures.
     */
    public final void addToWindow() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "addToWindow: " + triggerPosition + " " + mode);
        }
        layoutParams.x = getOffsetX();
        windowManager.addView(buttonView, layoutParams);
        setShown(true);
        swipeDetector.startGestureDetection(gestureListener);
    }

    /**
     * Removes the button from the window and stops following the gestures.
     */
    public final void detach() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "detach: " + triggerPosition);
        }
        swipeDetector.stopGestureDetection(gestureListener);
        windowManager.removeView(buttonView);
        setAdded(false);
    }

    /**
     * Places the button by the left button's offset; the right button takes the mirrored place.
     */
    public final void setTriggerOffset(int offset) {
        this.offset = offset;
        layoutParams.x = getOffsetX();
        if (shown) {
            windowManager.updateViewLayout(buttonView, layoutParams);
        }
    }

    /**
     * Shows or hides the button; highlight keeps the pressed indicator on, for a tutorial step in
     * which the user tries the button.
     */
    public final void updateVisibility(boolean visible, boolean highlight) {
        rootView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        pressedIndicator.setVisibility(highlight ? View.VISIBLE : View.GONE);
    }

    /**
     * Tints the button with the color of colorId (0-4); other ids take color 0.
     */
    public final void updateButtonColor(int colorId) {
        edgeButton.setBackgroundTintList(ColorStateList.valueOf(getTriggerColor(context, colorId)));
    }

    static int getTriggerColor(Context context, int colorId) {
        TypedArray colors = context.getResources().obtainTypedArray(R.array.vb_trigger_colors);
        int index = colorId >= 0 && colorId < colors.length() ? colorId : 0;
        int color = colors.getColor(index, 0);
        colors.recycle();
        return color;
    }

    /**
     * Handles one gesture event. A press inside the button shows it pressed (EdgeButtonDownCoroutine)
     * and its release restores it (EdgeButtonUpCoroutine). In MODE_CONFIG a press also drags the
     * button along the edge, and the release reports the new x to listener. The view work is
     * launched on the main thread, so this does not suspend and continuation is not used.
     */
    public static Object handleGesture(EdgeTriggerButton button, MotionEvent event,
            Continuation<? super Unit> continuation) {
        if (event == null || !button.shown) {
            return Unit.INSTANCE;
        }
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int left = button.getOffsetX();
                Rect bounds = new Rect(left, 0, left + button.buttonWidth, button.buttonHeight);
                if (bounds.contains((int) x, (int) y)) {
                    button.pressed = true;
                    button.downX = x;
                    button.downOffset = button.offset;
                    button.launch(new EdgeButtonDownCoroutine(button, null));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (button.pressed && button.mode == TriggerMode.MODE_CONFIG) {
                    int delta = (int) (x - button.downX);
                    int moved = button.triggerPosition == TriggerPosition.POSITION_LEFT
                            ? button.downOffset + delta
                            : button.downOffset - delta;
                    int maxOffset = DisplayUtils.getWindowSize(button.context).x / 2 - button.buttonWidth;
                    button.offset = Math.max(0, Math.min(moved, maxOffset));
                    button.layoutParams.x = button.getOffsetX();
                    button.launch(new ButtonLayoutUpdate(button, null));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (button.pressed) {
                    button.pressed = false;
                    button.launch(new EdgeButtonUpCoroutine(button, null));
                    if (button.mode == TriggerMode.MODE_CONFIG) {
                        button.launch(new ButtonLayoutRefresh(button, null));
                        final int offsetX = button.getOffsetX();
                        final EdgeTriggerButton target = button;
                        button.buttonView.post(new Runnable() {
                            @Override
                            public void run() {
                                EdgeButtonListener listener = target.listener;
                                if (listener != null) {
                                    listener.showEdgeTriggerButtons(offsetX);
                                }
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }

    private void launch(Function2<Object, Object, Object> block) {
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2) block);
    }
}
