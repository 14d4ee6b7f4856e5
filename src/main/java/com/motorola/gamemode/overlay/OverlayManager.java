/*
 * Keeps one process-wide registry of blur listeners and passes the blur state to them. The
 * instance is created lazily through SingletonHolder on the application context. A listener gets
 * the current state as soon as it registers. notifyBlurChanged then calls every registered
 * listener with each new state until the listener is removed.
 */
package com.motorola.gamemode.overlay;

import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import com.motorola.gamemode.common.DebugFlags;

import java.util.HashSet;

import app.ui.handlers.BoolLogFormatter;
import overlay.coroutines.VisibilityListener;
import kotlin.jvm.internal.Intrinsics;

public final class OverlayManager {
    /**
     * Volatile, so a thread that reads a non-null instance without taking the lock sees it fully
     * built.
     */
    public static volatile OverlayManager instance;
    public static final SingletonHolder provider = new SingletonHolder();
    public static final String tag;
    public final HashSet<VisibilityListener> blurListeners;
    public final Context context;
    public WindowManager windowManager;

    public static final class SingletonHolder {
        public SingletonHolder() {
        }

        /**
         * Double-checked: the unlocked read handles the common case, and the second read inside
         * the lock keeps two racing callers from building two instances.
         */
        public final OverlayManager getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            OverlayManager overlayManager = OverlayManager.instance;
            if (overlayManager == null) {
                synchronized (this) {
                    overlayManager = OverlayManager.instance;
                    if (overlayManager == null) {
                        // Stores the application context, because the single instance outlives the
                        // caller's context.
                        Context applicationContext = context.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        overlayManager = new OverlayManager(applicationContext);
                        OverlayManager.instance = overlayManager;
                    }
                }
            }
            return overlayManager;
        }
    }

    static {
        boolean debug = DebugFlags.DEBUG;
        tag = DebugFlags.LogTags.getLogTag();
    }

    public OverlayManager(Context context) {
        this.context = context;
        this.blurListeners = new HashSet<>();
    }

    public static void notifyBlurChanged(OverlayManager overlayManager, boolean blurEnabled) {
        if (DebugFlags.DEBUG) {
            String message = BoolLogFormatter.format("onBlurChanged: ", blurEnabled);
            Log.d(tag, message);
        }
        // HashSet order, so listeners are called in no defined order.
        for (VisibilityListener visibilityListener : overlayManager.blurListeners) {
            visibilityListener.onVisibilityChanged(blurEnabled);
        }
    }

    public final void addBlurStateListener(VisibilityListener visibilityListener) {
        Intrinsics.checkNotNullParameter(visibilityListener, "listener");
        if (DebugFlags.DEBUG) {
            String string = tag;
            StringBuilder append = new StringBuilder("registerBlurStateListener: ").append(visibilityListener);
            Log.d(string, append.toString());
        }
        // A second registration of the same listener is ignored by the set, but the immediate
        // callback below still fires.
        this.blurListeners.add(visibilityListener);
        WindowManager iWindowManager = this.windowManager;
        // The current state is true only when a WindowManager is set and reports cross-window blur
        // enabled, and false while windowManager is null.
        visibilityListener.onVisibilityChanged(iWindowManager != null && iWindowManager.isCrossWindowBlurEnabled());
    }

    public final void removeBlurStateListener(VisibilityListener visibilityListener) {
        Intrinsics.checkNotNullParameter(visibilityListener, "listener");
        if (DebugFlags.DEBUG) {
            String string = tag;
            StringBuilder append = new StringBuilder("removeBlurStateListener: ").append(visibilityListener);
            Log.d(string, append.toString());
        }
        this.blurListeners.remove(visibilityListener);
    }
}
