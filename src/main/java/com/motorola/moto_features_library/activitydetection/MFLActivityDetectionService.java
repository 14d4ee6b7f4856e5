/*
 * Runs as a started and bound service that turns activity-state changes reported by
 * MotoActivityManager into calls on a set of ActivityCallback objects. onCreate publishes the
 * static instance and a main-looper handler. onStartCommand registers the single
 * topActivityListener and sets receiverRegistered. The listener forwards started, resumed and
 * top-resumed changes to the callbacks only while that flag is true. ActivityDetectionClient adds
 * and removes callbacks through the static instance rather than the binder, and onDestroy undoes
 * the setup.
 */
package com.motorola.moto_features_library.activitydetection;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import callback.ActivityCallback;

import device.support.DebugFlags;

import java.util.HashSet;
import java.util.Iterator;

import logging.BoolLog;

import motorola.core_services.activity.MotoActivityManager;

import kotlin.ExceptionsKt;
import kotlin.Unit;

public final class MFLActivityDetectionService extends Service {
    public static final String TAG = DebugFlags.LogTagHelper.callerTag();
    /**
     * Set in onCreate and cleared in onDestroy; a null value is how the client tells that the
     * service is not running.
     */
    public static MFLActivityDetectionService instance;
    public final LocalBinder binder = new LocalBinder();
    /**
     * Filled and emptied by ActivityDetectionClient and cleared in onDestroy, so registrations do
     * not survive the service being destroyed.
     */
    public final HashSet<ActivityCallback> callbacks = new HashSet<>();
    public Handler handler;
    /**
     * True only between a successful registerActivityStateChangedListener and the next unregister;
     * it gates both event dispatch and unregistering.
     */
    public boolean receiverRegistered;
    public final MotoActivityManager.OnActivityStateChangedListener topActivityListener = new MotoActivityManager.OnActivityStateChangedListener() {
        // Returns the service's main-looper handler, which is null before onCreate and after
        // clearHandler.
        public final Handler getHandler() {
            return MFLActivityDetectionService.this.handler;
        }

        @Override // motorola.core_services.activity.MotoActivityManager.OnActivityStateChangedListener
        public final void onStartedActivityChange(ComponentName componentName, ActivityManager.RunningTaskInfo runningTaskInfo, boolean z) {
            super.onStartedActivityChange(componentName, runningTaskInfo, z);
            boolean z2 = DebugFlags.loggingEnabled;
            MFLActivityDetectionService mFLActivityDetectionService = MFLActivityDetectionService.this;
            if (z2) {
                BoolLog.log("mIsReceiverRegistered : ", mFLActivityDetectionService.receiverRegistered, MFLActivityDetectionService.TAG);
            }
            // Events that arrive while the flag is false, for example after a failed registration,
            // are dropped.
            if (mFLActivityDetectionService.receiverRegistered) {
                if (z2) {
                    Log.d(MFLActivityDetectionService.TAG, "onStartedActivityChange: component " + (componentName != null ? componentName.getPackageName() : null) + " enter = " + z);
                }
                // Forwards only the component and the enter flag; the task info is not passed on
                // to callbacks.
                Iterator it = mFLActivityDetectionService.callbacks.iterator();
                while (it.hasNext()) {
                    ((ActivityCallback) it.next()).onStartedActivityChange(componentName, z);
                }
            }
        }

        @Override // motorola.core_services.activity.MotoActivityManager.OnActivityStateChangedListener
        public final void onResumedActivityChange(ComponentName componentName, ActivityManager.RunningTaskInfo runningTaskInfo, boolean z) {
            super.onResumedActivityChange(componentName, runningTaskInfo, z);
            boolean z2 = DebugFlags.loggingEnabled;
            MFLActivityDetectionService mFLActivityDetectionService = MFLActivityDetectionService.this;
            if (z2) {
                BoolLog.log("mIsReceiverRegistered : ", mFLActivityDetectionService.receiverRegistered, MFLActivityDetectionService.TAG);
            }
            if (mFLActivityDetectionService.receiverRegistered) {
                if (z2) {
                    Log.d(MFLActivityDetectionService.TAG, "onResumedActivityChange: component " + (componentName != null ? componentName.getPackageName() : null) + " enter = " + z);
                }
                Iterator it = mFLActivityDetectionService.callbacks.iterator();
                while (it.hasNext()) {
                    ((ActivityCallback) it.next()).onResumedActivityChange(componentName, z);
                }
            }
        }

        // Unlike the two handlers above, this one passes the RunningTaskInfo through to each
        // callback along with the top flag.
        public final void onTopResumedActivityChange(ComponentName componentName, ActivityManager.RunningTaskInfo runningTaskInfo, boolean z) {
            boolean z2 = DebugFlags.loggingEnabled;
            boolean z3 = DebugFlags.loggingEnabled;
            MFLActivityDetectionService mFLActivityDetectionService = MFLActivityDetectionService.this;
            if (z3) {
                BoolLog.log("mIsReceiverRegistered : ", mFLActivityDetectionService.receiverRegistered, MFLActivityDetectionService.TAG);
            }
            if (mFLActivityDetectionService.receiverRegistered) {
                if (z3) {
                    Log.d(MFLActivityDetectionService.TAG, "component " + (componentName != null ? componentName.getPackageName() : null) + " isTop = " + z);
                }
                Iterator it = mFLActivityDetectionService.callbacks.iterator();
                while (it.hasNext()) {
                    ((ActivityCallback) it.next()).onTopResumedActivityChange(componentName, runningTaskInfo, z);
                }
            }
        }
    };

    public final void clearHandler() {
        boolean z = DebugFlags.loggingEnabled;
        String str = TAG;
        if (z) {
            Log.d(str, "cleanThreadsAndHandlers");
        }
        Handler handler = this.handler;
        if (handler != null) {
            if (z) {
                Log.d(str, "remove messages and make handler null");
            }
            Handler handler2 = this.handler;
            if (handler2 != null) {
                // Passing null removes every pending callback and message on this handler, so no
                // queued work runs after it is dropped.
                handler2.removeCallbacksAndMessages(null);
            }
            this.handler = null;
        }
    }

    public final void unregisterActivityListener() {
        boolean z = DebugFlags.loggingEnabled;
        String str = TAG;
        boolean z2 = DebugFlags.loggingEnabled;
        if (z2) {
            BoolLog.log("mIsReceiverRegistered : ", this.receiverRegistered, str);
        }
        // The flag check makes repeated calls harmless, for example from onStartCommand and then
        // again from onDestroy.
        if (this.receiverRegistered) {
            MotoActivityManager.OnActivityStateChangedListener onActivityStateChangedListener = this.topActivityListener;
            if (z2) {
                Log.d(str, "will unregister unregisterActivityStateChangedListener, mTopActivityListener  = " + onActivityStateChangedListener);
            }
            MotoActivityManager.getInstance(this).unregisterActivityStateChangedListener(onActivityStateChangedListener);
            this.receiverRegistered = false;
        }
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override // android.app.Service
    public final void onCreate() {
        super.onCreate();
        instance = this;
        boolean z = DebugFlags.loggingEnabled;
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "onCreate");
        }
        // Drops any existing handler and its pending messages before installing a fresh
        // main-looper handler.
        clearHandler();
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override // android.app.Service
    public final void onDestroy() {
        boolean z = DebugFlags.loggingEnabled;
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "onDestroy");
        }
        // The listener is detached first, before the handler and callbacks it reads from are
        // cleared.
        unregisterActivityListener();
        clearHandler();
        this.callbacks.clear();
        // Clearing the static instance makes the client's register and unregister paths treat the
        // service as stopped.
        instance = null;
        super.onDestroy();
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int i, int i2) {
        boolean z = DebugFlags.loggingEnabled;
        String str = TAG;
        if (z) {
            Log.d(str, "onStartCommand");
        }
        if (z) {
            Log.d(str, "registerObservers");
        }
        try {
            // A repeated start command unregisters first, so the same listener is never registered
            // twice.
            if (this.receiverRegistered) {
                unregisterActivityListener();
            }
            MotoActivityManager.OnActivityStateChangedListener onActivityStateChangedListener = this.topActivityListener;
            if (z) {
                Log.d(str, "will register now mTopActivityListener = " + onActivityStateChangedListener);
            }
            MotoActivityManager.getInstance(this).registerActivityStateChangedListener(onActivityStateChangedListener);
            // Probes whether the platform listener declares onStartedActivityChange.
            try {
                // A missing method only logs the stack trace; registration has already happened
                // and the flag is still set below.
                MotoActivityManager.OnActivityStateChangedListener.class.getDeclaredMethod("onStartedActivityChange", ComponentName.class, ActivityManager.RunningTaskInfo.class, Boolean.TYPE);
            } catch (Exception e) {
                Log.d(str, "catch " + ExceptionsKt.stackTraceToString(e));
            }
            this.receiverRegistered = true;
            // 2 is START_NOT_STICKY: if the process is killed, the system does not recreate the
            // service until another start request.
            return 2;
        } catch (RemoteException e2) {
            if (DebugFlags.loggingEnabled) {
                String localizedMessage = e2.getLocalizedMessage();
                e2.printStackTrace();
                Log.e(str, localizedMessage + " " + Unit.INSTANCE);
            }
            return 2;
        }
    }

    /**
     * Has no members, so a bound client gains nothing from it beyond the connection events
     * themselves.
     */
    public final class LocalBinder extends Binder {
    }
}
