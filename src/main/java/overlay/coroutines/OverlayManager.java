/*
 * Sends commands to OverlayService through one lazily built intent that every action reuses.
 * startGameTool starts the game tool unless the service is already running; in that case it only
 * stores the package and marks a restart. The lifecycle observer tracks running state from create
 * and destroy events, and on destroy it restarts the stored package if a restart was marked.
 * updateToolkitVisibility sends its action through the same intent.
 */
package overlay.coroutines;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import app.ui.handlers.BoolLogFormatter;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.overlay.OverlayService;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Starts the game tool overlay service and updates the toolkit visibility.
 */
public final class OverlayManager {
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    public final Context context;
    /**
     * Built on the first getServiceIntent call and then shared, so extras from one command stay on
     * the intent for the next; a visibility update still carries the last package_name.
     */
    public final Lazy serviceIntent = LazyKt.lazy(new ServiceIntentInitializer());
    public String mPkgName;
    /**
     * True when startGameTool was called while the service was running; read when the service is
     * destroyed.
     */
    public boolean mRestartWhenStopGameTool;
    public boolean mRunning;

    final class ServiceIntentInitializer extends Lambda implements Function0 {
        ServiceIntentInitializer() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new Intent(OverlayManager.this.context, OverlayService.class);
        }
    }

    public class mLifeCycleObserver implements LifecycleObserver {
        mLifeCycleObserver() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public final void onServiceCreated() {
            mRunning = true;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public final void onServiceDestroyed() {
            mRunning = false;
            // A blank package, including the initial empty string, never triggers a restart.
            if (mRestartWhenStopGameTool && !StringsKt.isBlank(mPkgName)) {
                // mRunning is false at this point, so startGameTool sends the start intent and
                // also resets the restart flag to false.
                startGameTool(mPkgName);
                return;
            }

            // A garbage collection is requested only when no restart follows.
            Runtime.getRuntime().gc();
        }
    }

    public final mLifeCycleObserver lifecycleObserver = new mLifeCycleObserver();


    public OverlayManager(Context context) {
        this.context = context;

        // Starts empty rather than null, so the blank check in the destroy handler has a value
        // before any start.
        this.mPkgName = "";
    }

    public final Intent getServiceIntent() {
        return (Intent) this.serviceIntent.getValue();
    }

    public final void startGameTool(String packageName) {
        boolean z = DebugFlags.DEBUG;
        this.mPkgName = packageName;
        boolean running = this.mRunning;
        // If called while running, the flag becomes true and only the package is stored; if called
        // while stopped, it becomes false and the intent is sent.
        this.mRestartWhenStopGameTool = running;
        if (running) {
            return;
        }
        if (z) {
            Log.d(TAG, "startGameToolService");
        }
        getServiceIntent().setAction("com.motorola.gamemode.ACTION_START_GAME_TOOL");
        getServiceIntent().putExtra("package_name", packageName);
        this.context.startService(getServiceIntent());
    }

    public final void updateToolkitVisibility(boolean visible) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("updateToolkitVisibility: ", visible));
        }
        getServiceIntent().setAction("com.android.ACTION_UPDATE_VISIBILITY");
        getServiceIntent().putExtra("visibility", visible);
        this.context.startService(getServiceIntent());
    }
}
