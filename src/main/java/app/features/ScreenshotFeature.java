/*
 * Captures a game screen through the system UI screenshot service and holds the state that needs.
 * That state includes the service connection and binder, a main-thread handler for view updates,
 * and a private worker thread for background tasks. enterGameMode records the display and package,
 * creates the main handler and posts an init task to the worker. FeatureManager.takeScreenshot
 * fades a view with the animators built here, then sends a request through the bound binder.
 * exitGameMode unbinds, releases the shutter sound on the worker and quits the worker a second
 * later. Callbacks are accepted but never told of changes.
 */
package app.features;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaActionSound;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.motorola.gamemode.R;

import motorola.core_services.activity.MotoActivityManager;
import motorola.core_services.window.MotoWindowManager;

import device.support.DebugFlags;
import device.support.FreeformUtils;
import device.support.LockedPrefs;
import kotlin.NotImplementedError;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import overlay.cutout.CutoutMarginUpdater;
import logging.BoolLog;

public final class ScreenshotFeature implements GameFeature {
    public static final String TAG = DebugFlags.LogTagHelper.callerTag();
    @NotNull
    public final Context context;
    @NotNull
    public final LockedPrefs taskInfo;
    public MediaActionSound shutterSound;
    /**
     * Created on the main looper in enterGameMode. Until then the fade builders skip their view
     * updates and exitGameMode cannot schedule the worker's quit.
     */
    public Handler handler;
    @NotNull
    public final ScreenshotFeature.ScreenshotWorkerThread workerThread = new ScreenshotFeature.ScreenshotWorkerThread();
    /**
     * sendScreenshotMessage does nothing while this is null; unbindService clears it.
     */
    public IBinder binder;
    /**
     * Set in takeScreenshot when bindService succeeds and cleared only by unbindService, which
     * checks it before unbinding.
     */
    public boolean bound;
    @Nullable
    public ScreenshotServiceConnection connection;
    @NotNull
    public String packageName = "";
    public int extraFlags;
    public int displayId;
    public final int messageWhat = 1;

    public ScreenshotFeature(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.taskInfo = new LockedPrefs(context);
        this.context = context;
    }

    @Override
    public boolean isSupported(String str) {
        throw new NotImplementedError();
    }

    @Override
    public double getLevel() {
        throw new NotImplementedError();
    }

    @Override
    public void setActive(boolean value) {
    }

    @Override
    public boolean isAvailable() {
        return this.context.getResources().getBoolean(R.bool.config_screenShotSupported);
    }

    @Override
    public boolean toggleState(@Nullable Bundle extras) {
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "toggleState");
        }

        return true;
    }

    @Override
    public boolean stopAction() {
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "stopAction: ");
        }

        return false;
    }

    @Override
    public void enterGameMode(int screenId, @Nullable Bundle bundle, @NotNull String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "enterGameMode");
        }

        // A new main handler is made on every entry. The init task goes to the worker, and post
        // starts the worker thread if it is not running.
        this.displayId = screenId;
        this.packageName = packageName;
        this.handler = new Handler(this.context.getMainLooper());
        this.workerThread.post(
            (Function0) (new ScreenshotInitAction(this)));
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void startAction(@Nullable Bundle bundle) {
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "startAction: ");
        }

    }

    @Override
    public void registerCallback(@NotNull FeatureCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "featureCb");
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "registerCallback");
        }

    }

    @Override
    public void exitGameMode() {
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "exitGameMode");
        }

        // Unbinding clears binder, so sendScreenshotMessage stops sending once this returns.
        this.unbindService(context);

        final class ShutterReleaseAction extends Lambda implements Function0 {
            ShutterReleaseAction() {
                super(0);
            }

            @Override
            @NotNull
            public final Object invoke() {
                if (DebugFlags.loggingEnabled) {
                    Log.d(ScreenshotFeature.TAG, "shutter sound release");
                }

                MediaActionSound sound = shutterSound;
                if (sound != null) {
                    sound.release();
                }

                return Unit.INSTANCE;
            }
        }

        // The release runs on the worker, queued behind any earlier worker task such as the init
        // posted on entry.
        this.workerThread.post((Function0)(new ShutterReleaseAction()));
        Handler mainHandler = handler;
        // With no main handler, as when enterGameMode never ran, the worker is not quit here.
        if (mainHandler != null) {
            mainHandler.postDelayed(
                (Runnable)(() -> {
                    // Stops the worker once the release posted above has run;
                    // ScreenshotWorkerThread.post starts a new thread on the next enterGameMode.
                    HandlerThread worker = workerThread.thread;
                    if (worker != null) {
                        worker.quitSafely();
                    }
                }),
            1000L);
        }

    }

    @NotNull
    public final ValueAnimator createQuickFade(@NotNull View view, float initialVisibility, float finalVisibility) {
        Handler mainHandler = handler;
        if (mainHandler != null) {
            mainHandler.post((Runnable)(new CutoutMarginUpdater(view, this)));
        }

        ValueAnimator animator = ValueAnimator.ofFloat(initialVisibility, finalVisibility);
        animator.setDuration(100L);
        animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)(new ScreenshotAlphaListener(view)));
        return animator;
    }

    @NotNull
    public final ValueAnimator createSlowFade(@NotNull View view, float initialVisibility, float finalVisibility) {
        Handler mainHandler = handler;
        if (mainHandler != null) {
            mainHandler.post((Runnable)(new ScreenshotBoundsUpdater(view, this)));
        }

        ValueAnimator animator = ValueAnimator.ofFloat(initialVisibility, finalVisibility);
        animator.setDuration(500L);
        animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)(new ScreenshotFadeListener(view)));
        return animator;
    }

    /**
     * True only when the device declares a built-in display cutout and the top running activity is
     * reported as clipped by it. An empty cutout string returns false without asking the window
     * manager.
     */
    public final boolean isShowingNotch() {
        // The resource id is looked up in the system package but read through this context.
        int resId = Resources.getSystem().getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        String cutout = this.context.getString(resId);
        Intrinsics.checkNotNullExpressionValue(cutout, "getString(...)");
        if (!TextUtils.isEmpty((CharSequence)cutout)) {
            Context appContext = this.context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
            boolean clippedByCutout;
            try {
                clippedByCutout = MotoWindowManager.getInstance(appContext)
                        .isTopRunningClippedByCutout();
            } catch (NoSuchMethodError e) {
                if (DebugFlags.loggingEnabled) {
                    Log.e(FreeformUtils.TAG, "getIfActivityShowingNotch: isTopRunningClippedByCutout not found");
                }
                // Older core services: derive it from the forced immersive state instead
                clippedByCutout = !MotoActivityManager.getInstance(appContext)
                        .isForcedImmersiveFullScreen(this.displayId, this.packageName);
            }

            if (DebugFlags.loggingEnabled) {
                BoolLog.log("getIfActivityShowingNotch ", clippedByCutout, FreeformUtils.TAG);
            }

            if (clippedByCutout) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sends one request to the screenshot service over the bound binder, and returns early while
     * there is no binder. The message carries the same data bundle as both data and obj, plus a
     * reply messenger whose main-thread handler only logs.
     */
    public final void sendScreenshotMessage(Context context, int scrnId, boolean fullScreen) {
        if (binder == null) {
            return;
        }
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "sendScreenshotMessage: ");
        }

        Messenger messenger = new Messenger(binder);
        Message msg1 =  Message.obtain((Handler)null, messageWhat);
        msg1.copyFrom(msg1);

        Handler screenshotHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(@NotNull Message msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                if (DebugFlags.loggingEnabled) {
                    Log.d(ScreenshotFeature.TAG, "handleMessage");
                }
            }
        };

        msg1.replyTo = new Messenger(screenshotHandler);
        msg1.arg1 = 0;
        msg1.arg2 = 0;

        try {
            Bundle data = new Bundle();
            data.putBoolean("com.motorola.actions.IS_QUICK_SCREENSHOT_TYPE", true);
            // A true fullScreen sets extraType to 99, otherwise 2; scrnId goes into
            // extraDisplayId.
            if (fullScreen) {
                data.putInt("extraType", 99);
            } else {
                data.putInt("extraType", 2);
            }

            data.putInt("extraDisplayId", scrnId);
            msg1.setData(data);
            msg1.obj = data;
            messenger.send(msg1);
        } catch (RemoteException e) {
            if (DebugFlags.loggingEnabled) {
                String screenshotInputService = "com.android.systemui.screenshot.ScreenshotInputService";
                String msg2 = "Failed sending message to " + screenshotInputService;
                Log.e(ScreenshotFeature.TAG, msg2, e);
            }
        }
    }

    /**
     * Does nothing unless bound. Any exception from unbinding, including the null check on
     * connection, is swallowed. The three fields are reset either way, so the next takeScreenshot
     * starts over with a new connection.
     */
    public final void unbindService(Context context) {
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "unbindService");
        }

        if (this.bound) {
            try {
                ScreenshotServiceConnection connection = this.connection;
                Intrinsics.checkNotNull(connection);
                context.unbindService(connection);
            } catch (Exception e) {
            }

            this.connection = null;
            this.binder = null;
            this.bound = false;
        }

    }

    /**
     * Keeps one HandlerThread named screenshot, recreating it when needed, so posted tasks run in
     * order off the main thread.
     */
    public final class ScreenshotWorkerThread {
        public HandlerThread thread;
        public Handler handler;

        /**
         * The branch depends on the thread's state. Null or TERMINATED builds and starts a new
         * thread, NEW starts the existing one, and WAITING rebuilds the handler on its looper. Any
         * other state keeps the current handler. For example, after exitGameMode's quitSafely has
         * finished the state is TERMINATED, so the next post gets a fresh thread.
         */
        public final void post(@NotNull Function0<Unit> fn) {
            Handler workerHandler;
            if (this.thread == null) {
                this.thread = new HandlerThread("screenshot", -16);
                ((Thread)this.thread).start();
                HandlerThread started = this.thread;
                Intrinsics.checkNotNull(started);
                // getLooper blocks until the started thread has prepared its looper, so the
                // handler is built on a ready looper.
                Looper looper = started.getLooper();
                workerHandler = new Handler(looper);
                this.handler = workerHandler;
            } else {
                Thread current = this.thread;
                Intrinsics.checkNotNull(current);
                if (current.getState() == Thread.State.NEW) {
                    current = this.thread;
                    Intrinsics.checkNotNull(current);
                    current.start();
                    HandlerThread started = this.thread;
                    Intrinsics.checkNotNull(started);
                    Looper looper = started.getLooper();
                    workerHandler = new Handler(looper);
                    this.handler = workerHandler;
                } else {
                    current = this.thread;
                    Intrinsics.checkNotNull(current);
                    if (current.getState() == Thread.State.WAITING) {
                        HandlerThread waiting = this.thread;
                        Intrinsics.checkNotNull(waiting);
                        Looper looper = waiting.getLooper();
                        workerHandler = new Handler(looper);
                        this.handler = workerHandler;
                    } else {
                        current = this.thread;
                        Intrinsics.checkNotNull(current);
                        if (current.getState() == Thread.State.TERMINATED) {
                            this.thread = null;
                            this.thread = new HandlerThread("screenshot", -16);
                            ((Thread)this.thread).start();
                            HandlerThread restarted = this.thread;
                            Intrinsics.checkNotNull(restarted);
                            Looper looper = restarted.getLooper();
                            workerHandler = new Handler(looper);
                            this.handler = workerHandler;
                        }
                    }
                }
            }

            workerHandler = this.handler;
            if (workerHandler != null) {
                workerHandler.post(() -> fn.invoke());
            }
        }


    }
}
