/*
 * Base state for gesture detectors: the listener list, the input monitor, the receiver and the
 * handler thread that a subclass creates and disposes. It also holds the started flag that records
 * whether those exist.
 */
package gesture;

import android.content.Context;
import android.os.HandlerThread;

import com.motorola.gamemode.common.DebugFlags;

import java.util.concurrent.CopyOnWriteArrayList;

import motorola.wrap.android.view.InputMonitor_wrap;

public abstract class GestureDetector {
    public static final String TAG;
    /**
     * Copy-on-write, so GestureInputReceiver can iterate it while listeners are added or removed.
     */
    public final CopyOnWriteArrayList<MotionEventListener> listeners;
    public Context context;
    public HandlerThread handlerThread;
    public GestureInputReceiver receiver;
    public InputMonitor_wrap inputMonitor;
    public boolean started;
    public String threadName;
    public String monitorName;

    static {
        TAG = DebugFlags.LogTags.getLogTag();
    }

    public GestureDetector() {
        listeners = new CopyOnWriteArrayList<>();
    }
}
