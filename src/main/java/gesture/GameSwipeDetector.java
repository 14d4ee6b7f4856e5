/*
 * Shares one system gesture input monitor among several MotionEventListener objects.
 * startGestureDetection creates the monitor, a handler thread and a GestureInputReceiver when not
 * yet started, then adds the listener at the front of the list. stopGestureDetection removes the
 * listener. When GameModePrefs reports the device is not in game mode, it also disposes all three
 * and marks the detector stopped. preferenceManager must be set before stopGestureDetection is
 * called.
 */
package gesture;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.motorola.gamemode.common.DebugFlags;

import app.firstlaunch.GameModePrefs;

import motorola.proxy.input.InputManager_proxy;
import motorola.wrap.android.view.InputChannel_wrap;
import motorola.wrap.android.view.InputEventReceiver_wrap;
import motorola.wrap.android.view.InputMonitor_wrap;

public final class GameSwipeDetector extends GestureDetector {
    public static final String TAG = DebugFlags.LogTags.getLogTag();
    public GameModePrefs preferenceManager;

    public GameSwipeDetector(Context context) {
        listeners.clear();
        this.context = context;
        monitorName = "game-swipe";
        threadName = TAG;
    }

    public final void startGestureDetection(MotionEventListener listener) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "startGestureDetection: " + listener);
        }
        if (DebugFlags.DEBUG) {
            Log.d(GestureDetector.TAG, "Gesture Monitor Already started");
        }
        // If no monitor is obtained, started stays false and the next call tries again. The
        // listener is still added either way.
        if (!started) {
            this.inputMonitor = InputManager_proxy.monitorGestureInput(context, monitorName, 0);
            if (this.inputMonitor != null) {
                handlerThread = new HandlerThread(threadName, 10);
                handlerThread.start();
                InputMonitor_wrap iMo = this.inputMonitor;

                InputChannel_wrap iCh = iMo != null ? iMo.getInputChannel() : null;
                HandlerThread handlerThread = this.handlerThread;
                Looper iLo = handlerThread.getLooper();
                // The receiver is created with the new thread's looper, so input events are
                // handled on that thread.
                receiver = new GestureInputReceiver(this, iCh, iLo);
                started = true;
            } else {
                Log.e(GestureDetector.TAG, "inputMonitor is null");
            }
        }
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "addListener size = " + listeners.size());
        }
        // The list is copy-on-write, so the receiver can iterate it on its own thread while
        // listeners change here.
        synchronized (this) {
            if (listener != null) {
                // Index 0 puts the newest listener first, so it gets each event before listeners
                // added earlier.
                listeners.add(0, listener);
            }
        }
    }

    public final void stopGestureDetection(MotionEventListener listener) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "stopGestureDetection: " + listener + " ");
        }
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "removeListener size = " + listeners.size());
        }
        synchronized (this) {
            if (listener != null) {
                listeners.remove(listener);
            }
        }
        GameModePrefs gmPr = this.preferenceManager;
        // Teardown happens only outside game mode, and then even while other listeners are still
        // in the list.
        if (!gmPr.isInGameMode() && started) {
            if (DebugFlags.DEBUG) {
                Log.d(GestureDetector.TAG, "Stopping Gesture Monitor");
            }
            InputEventReceiver_wrap receiverWrap = this.receiver;
            if (receiverWrap != null) {
                receiverWrap.dispose();
                this.receiver = null;
            }
            if (this.inputMonitor != null) {
                try {
                    Context context = this.context;
                    InputManager_proxy.dispose(context);
                } catch (NoSuchMethodError exception) {
                    // Fall back to disposing the monitor directly when the proxy lacks dispose
                    InputMonitor_wrap iMo = this.inputMonitor;

                    if (iMo != null) {
                        iMo.dispose();
                    }
                }
                this.inputMonitor = null;
            }
            if (this.handlerThread != null) {
                // quitSafely lets messages already queued on the thread finish before its looper
                // stops.
                this.handlerThread.quitSafely();
                this.handlerThread = null;
            }
            // Clearing started lets the next startGestureDetection build a new monitor.
            started = false;
        }
    }
}
