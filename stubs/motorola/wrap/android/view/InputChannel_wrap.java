/* Stand-in for the maker's platform SDK class motorola.wrap.android.view.InputChannel_wrap: an input
 * channel that hands each event given to dispatchInputEvent to the receiver reading it, on that
 * receiver's looper, until the channel is disposed. */
package motorola.wrap.android.view;

import android.view.InputEvent;

public class InputChannel_wrap {
    private final String mName;
    private InputEventReceiver_wrap mReceiver;
    private boolean mDisposed;

    public InputChannel_wrap(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    synchronized void attach(InputEventReceiver_wrap receiver) {
        mReceiver = receiver;
    }

    synchronized void detach(InputEventReceiver_wrap receiver) {
        if (mReceiver == receiver) {
            mReceiver = null;
        }
    }

    /** Returns false when no receiver reads the channel or it is disposed. */
    public boolean dispatchInputEvent(InputEvent event) {
        InputEventReceiver_wrap receiver;
        synchronized (this) {
            receiver = mDisposed ? null : mReceiver;
        }
        return receiver != null && receiver.post(event);
    }

    public synchronized void dispose() {
        mDisposed = true;
        mReceiver = null;
    }
}
