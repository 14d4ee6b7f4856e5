/* Stand-in for the maker's platform SDK class motorola.proxy.input.InputManager_proxy: opens gesture
 * input monitors, kept per application until dispose. No input system feeds them here; events
 * reach a monitor through its channel's dispatchInputEvent. */
package motorola.proxy.input;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import motorola.wrap.android.view.InputMonitor_wrap;

public final class InputManager_proxy {
    private static final WeakHashMap<Context, List<InputMonitor_wrap>> sMonitors = new WeakHashMap<>();

    private InputManager_proxy() {
    }

    public static InputMonitor_wrap monitorGestureInput(Context context, String name, int displayId) {
        InputMonitor_wrap monitor = new InputMonitor_wrap(name, displayId);
        synchronized (sMonitors) {
            Context key = appContext(context);
            List<InputMonitor_wrap> monitors = sMonitors.get(key);
            if (monitors == null) {
                monitors = new ArrayList<>();
                sMonitors.put(key, monitors);
            }
            monitors.add(monitor);
        }
        return monitor;
    }

    /** Disposes every monitor opened for the application. */
    public static void dispose(Context context) {
        List<InputMonitor_wrap> monitors;
        synchronized (sMonitors) {
            monitors = sMonitors.remove(appContext(context));
        }
        if (monitors != null) {
            for (InputMonitor_wrap monitor : monitors) {
                monitor.dispose();
            }
        }
    }

    private static Context appContext(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
