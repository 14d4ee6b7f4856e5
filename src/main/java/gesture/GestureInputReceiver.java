/*
 * Input event receiver bound to a monitor's input channel and a looper. It passes each MotionEvent
 * to every listener of its owning detector, in list order, and ignores all other kinds of input
 * event.
 */
package gesture;

import android.os.Looper;
import android.view.InputEvent;
import android.view.MotionEvent;

import java.util.concurrent.CopyOnWriteArrayList;

import motorola.wrap.android.view.InputChannel_wrap;
import motorola.wrap.android.view.InputEventReceiver_wrap;

public final class GestureInputReceiver extends InputEventReceiver_wrap {
    public final GestureDetector owner;

    public GestureInputReceiver(GestureDetector owner, InputChannel_wrap iCh, Looper iLo) {
        super(iCh, iLo);
        this.owner = owner;
    }

    public final void onInputEvent(InputEvent event) {
        if (event instanceof MotionEvent) {
            MotionEvent motionEvent = (MotionEvent) event;
            CopyOnWriteArrayList<MotionEventListener> listeners = owner.listeners;
            if (listeners != null) {
                // Iteration uses a snapshot of the copy-on-write list, so listeners added or
                // removed during dispatch do not affect this event.
                for (MotionEventListener listener : listeners) {
                    listener.onMotionEvent(motionEvent);
                }
            }
        }
    }
}
