/* Stand-in for the maker's platform SDK class motorola.wrap.android.view.InputEventReceiver_wrap:
 * reads an input channel and calls onInputEvent with each event on the given looper until
 * disposed. */
package motorola.wrap.android.view;

import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;

public class InputEventReceiver_wrap {
    private final InputChannel_wrap mInputChannel;
    private final Handler mHandler;
    private volatile boolean mDisposed;

    public InputEventReceiver_wrap(InputChannel_wrap inputChannel, Looper looper) {
        mInputChannel = inputChannel;
        mHandler = new Handler(looper);
        if (inputChannel != null) {
            inputChannel.attach(this);
        }
    }

    /** Called for each input event; the default ignores it. */
    public void onInputEvent(InputEvent event) {
    }

    public void dispose() {
        mDisposed = true;
        if (mInputChannel != null) {
            mInputChannel.detach(this);
        }
    }

    boolean post(final InputEvent event) {
        return mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDisposed) {
                    onInputEvent(event);
                }
            }
        });
    }
}
