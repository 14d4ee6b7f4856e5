package com.motorola.gamemode.virtualtrigger;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import app.animation.MotionEventTask;
import app.callbacks.DisplayUtils;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;

import gesture.GameSwipeDetector;
import gesture.MotionEventListener;

/**
 * The circle an edge trigger taps: the platform turns a press on the edge trigger into a tap at
 * this circle's center, so it is placed over a button of the game. Its window does not take
 * touches. While a PositionListener is set (when the triggers are being customized), the gesture
 * monitor's events drag it; visibleState is true during a drag, and the end of a drag reports the
 * new point to the listener. screenBounds holds the other circle's place, which a drag may not
 * cover.
 */
public final class FloatingTriggerButton {
    public static final String TAG;

    static {
        boolean debug = DebugFlags.DEBUG;
        TAG = DebugFlags.LogTags.getLogTag();
    }

    public interface PositionListener {
        void onPositionChanged(Point point);
    }

    public final Context context;
    public final boolean isLeft;
    public final WindowManager windowManager;
    public final View rootView;
    public final ImageView triggerButton;
    public final WindowManager.LayoutParams params;
    public final int buttonSize;
    public final GameSwipeDetector touchHandler;
    public final MotionEventListener onTouchListener;
    public final MutableLiveData<Boolean> visibleState = new MutableLiveData<>(Boolean.FALSE);
    public final Handler handler;
    public PositionListener listener;
    public Rect screenBounds;
    public boolean isLayoutAdded;
    public boolean dragging;
    public float downX;
    public float downY;
    public int downLeft;
    public int downTop;

    public FloatingTriggerButton(Context context, boolean isLeft, GameSwipeDetector touchHandler) {
        this.context = context;
        this.isLeft = isLeft;
        this.touchHandler = touchHandler;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        handler = new Handler(context.getMainLooper());
        buttonSize = context.getResources().getDimensionPixelSize(R.dimen.size_56dp);
        rootView = LayoutInflater.from(ViewUtils.themedContext(context))
                .inflate(R.layout.layout_vb_floating_trigger, null);
        triggerButton = (ImageView) rootView.findViewById(R.id.vb_trigger_button);

        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                DisplayUtils.hasWaterfallPermission(context)
                        ? DisplayUtils.trustedOverlayId
                        : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;

        // Events come on the monitor's thread and are handled on the main thread.
        onTouchListener = new MotionEventListener() {
            @Override
            public void onMotionEvent(MotionEvent event) {
                handler.post(new MotionEventTask(FloatingTriggerButton.this, MotionEvent.obtain(event)));
            }
        };
    }

    public final void setLayoutAdded(boolean added) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "setLayoutAdded: " + added);
        }
        isLayoutAdded = added;
    }

    /**
     * Adds the circle to the window at point (its top-left corner); with a listener set, it
     * starts following the gestures so it can be dragged.
     */
    public final void addTriggerButton(Point point) {
        params.x = point.x;
        params.y = point.y;
        if (isLayoutAdded) {
            windowManager.updateViewLayout(rootView, params);
            return;
        }
        setLayoutAdded(true);
        windowManager.addView(rootView, params);
        if (listener != null) {
            touchHandler.startGestureDetection(onTouchListener);
        }
    }

    public final void removeTriggerButton() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "removeTriggerButton: " + (isLeft ? "left" : "right"));
        }
        touchHandler.stopGestureDetection(onTouchListener);
        windowManager.removeView(rootView);
    }

    /**
     * Shows or hides the circle; highlight marks it for a tutorial step in which the user tries it.
     */
    public final void updateVisibility(boolean visible, boolean highlight) {
        rootView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        triggerButton.setActivated(highlight);
        triggerButton.setAlpha(highlight ? 1.0f : 0.7f);
    }

    /**
     * Tints the circle with the color of colorId (0-4); other ids take color 0.
     */
    public final void updateButtonColor(int colorId) {
        triggerButton.setImageTintList(
                ColorStateList.valueOf(EdgeTriggerButton.getTriggerColor(context, colorId)));
    }

    /**
     * Drags the circle with a press that starts on it, keeping it on the screen and off the
     * other circle, and reports where it ends. Does nothing without a listener.
     */
    public static void handleTouchEvent(FloatingTriggerButton button, MotionEvent event) {
        try {
            if (button.listener == null || !button.isLayoutAdded) {
                return;
            }
            float x = event.getRawX();
            float y = event.getRawY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    Rect own = new Rect(button.params.x, button.params.y,
                            button.params.x + button.buttonSize, button.params.y + button.buttonSize);
                    if (own.contains((int) x, (int) y)) {
                        button.dragging = true;
                        button.downX = x;
                        button.downY = y;
                        button.downLeft = button.params.x;
                        button.downTop = button.params.y;
                        button.visibleState.setValue(Boolean.TRUE);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (button.dragging) {
                        Point size = DisplayUtils.getWindowSize(button.context);
                        int left = Math.max(0, Math.min(button.downLeft + (int) (x - button.downX),
                                size.x - button.buttonSize));
                        int top = Math.max(0, Math.min(button.downTop + (int) (y - button.downY),
                                size.y - button.buttonSize));
                        Rect moved = new Rect(left, top, left + button.buttonSize, top + button.buttonSize);
                        Rect other = button.screenBounds;
                        if (other == null || !Rect.intersects(moved, other)) {
                            button.params.x = left;
                            button.params.y = top;
                            button.windowManager.updateViewLayout(button.rootView, button.params);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (button.dragging) {
                        button.dragging = false;
                        button.visibleState.setValue(Boolean.FALSE);
                        PositionListener listener = button.listener;
                        if (listener != null) {
                            listener.onPositionChanged(new Point(button.params.x, button.params.y));
                        }
                    }
                    break;
                default:
                    break;
            }
        } finally {
            event.recycle();
        }
    }
}
