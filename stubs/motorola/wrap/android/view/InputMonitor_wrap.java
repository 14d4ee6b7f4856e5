/* Stand-in for the maker's platform SDK class motorola.wrap.android.view.InputMonitor_wrap: a named
 * input monitor of one display and its input channel. */
package motorola.wrap.android.view;

public class InputMonitor_wrap {
    private final String mName;
    private final int mDisplayId;
    private final InputChannel_wrap mInputChannel;

    public InputMonitor_wrap(String name, int displayId) {
        mName = name;
        mDisplayId = displayId;
        mInputChannel = new InputChannel_wrap(name);
    }

    public String getName() {
        return mName;
    }

    public int getDisplayId() {
        return mDisplayId;
    }

    public InputChannel_wrap getInputChannel() {
        return mInputChannel;
    }

    /** Closes the channel, so its receiver gets no more events. */
    public void dispose() {
        mInputChannel.dispose();
    }
}
