/*
 * Keeps game activity detection in step with the device owner's session by watching user switches,
 * first-time setup and user unlock. onCreate registers the user-switch receiver, and only does so
 * for the system user. On a switch to background the detector stops the game or rebinds its
 * service. On a switch to foreground it resets game mode, reloads the game list and restarts or
 * re-registers detection. onBind waits for setup completion and unlock before posting the startup
 * task, and UnlockReceiver finishes a start deferred by a locked user. The observer, user manager,
 * detector and startup-helper fields must be assigned before these paths run, or they throw.
 */
package com.motorola.gamemode;

import static com.motorola.gamemode.common.DebugFlags.DEBUG;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.UserManager;
import android.provider.Settings;
import android.util.Log;

import app.compat.ReceiverRegistrar;

import logging.DebugLog;

import com.motorola.gamemode.common.DebugFlags;

import app.firstlaunch.PersistentServiceStarter;
import app.firstlaunch.PersistentServiceBase;

import app.gamemode.GameModeDetector;
import app.gamemode.GameModeStartupHandler;

import app.gamemode.system.FunctionConsumer;
import app.gamemode.system.SetupUriObserverFn;

import logging.BoolLog;

import text.StringFormatter;

import app.ui.handlers.BoolLogFormatter;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.SetupObserver;

import com.motorola.moto_features_library.activitydetection.ActivityDetectionClient;
import com.motorola.moto_features_library.activitydetection.ClientServiceConnection;

import java.util.Optional;

import kotlin.jvm.internal.Intrinsics;

public final class GMPersistentService extends PersistentServiceBase {
    public static final String TAG = DebugFlags.LogTags.getLogTag();
    /**
     * Static, so it is shared by every instance. The shown code writes it only through
     * MediaProjectionHolder, and clears it on a system-user onCreate, on every onBind, and on
     * onDestroy.
     */
    public static Intent mediaProjectionIntent;
    public UserManager userManager;
    /**
     * The same plain Binder is returned from every successful onBind. It has no methods of its
     * own, so a bind only keeps the service up and triggers the setup and unlock checks.
     */
    public final Binder binder = new Binder();
    public SetupObserver observer;
    public GameModeDetector activityDetectionManager;
    public GameModeStartupHandler activityDetectionHelper;
    /**
     * These two flags record what was actually registered, so that onDestroy unregisters only
     * those receivers. Unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    public boolean unlockReceiverRegistered;
    public boolean userReceiverRegistered;


    public final UserStateReceiver userStateReceiver = new UserStateReceiver();
    public final UnlockReceiver unlockReceiver = new UnlockReceiver();
    public static final class MediaProjectionHolder {

        /**
         * Logs whether the intent is null, then overwrites the shared static field. Passing null
         * is how every shown caller clears it.
         */
        public static void setMediaProjectionIntent(Intent intent) {
            if (DEBUG)
                BoolLog.log("setMediaProjectionIntent: null = ", intent == null, TAG);
            GMPersistentService.mediaProjectionIntent = intent;
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        if (DEBUG)
            Log.d(TAG, "onCreate");


        if (DEBUG)
            BoolLog.log("isSystemUser = ", getUserManager().isSystemUser(), TAG);
        // A non-system user returns here before registering anything, so its flags stay false and
        // its shared intent is left as it was.
        if (!getUserManager().isSystemUser())
            return;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.USER_BACKGROUND");
        intentFilter.addAction("android.intent.action.USER_FOREGROUND");
        ReceiverRegistrar.register(this, userStateReceiver, intentFilter);
        userReceiverRegistered = true;
        MediaProjectionHolder.setMediaProjectionIntent(null);
    }

    @Override
    public final void onDestroy() {
        if (DEBUG)
            Log.d(TAG, "onDestroy");

        // onDestroy needs observer to be set. If it is unset, the method throws before
        // unregistering any receiver and before calling super.onDestroy.
        SetupObserver setupObserver = observer;
        if (setupObserver != null) {
            // The content observer is unregistered only while it is marked as listening, and the
            // flag is cleared afterwards.
            if (setupObserver.listening) {
                setupObserver.context.getContentResolver().unregisterContentObserver(setupObserver);
                setupObserver.listening = false;
            }

            if (userReceiverRegistered)
                unregisterReceiver(userStateReceiver);
            if (unlockReceiverRegistered)
                unregisterReceiver(unlockReceiver);
            // Both flags are reset so that a later destroy cannot unregister the same receivers
            // twice.
            userReceiverRegistered = false;
            unlockReceiverRegistered = false;
            MediaProjectionHolder.setMediaProjectionIntent(null);
            super.onDestroy();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mObserver");
        throw null;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        PackageManager packageManager = getPackageManager();
        // Resolves the binding caller's uid to a package name, used only for the log line.
        String calling_app = packageManager.getNameForUid(Binder.getCallingUid());
        var calling = StringFormatter.concat("onBind called from ", calling_app);

        Log.d(TAG, calling);
        if (DEBUG)
            BoolLog.log("isSystemUser = ", getUserManager().isSystemUser(), TAG);
        MediaProjectionHolder.setMediaProjectionIntent(null);
        SetupObserver observer = this.observer;
        if (observer != null) {
            // If setup is not yet complete, the code looks up the URI of the user_setup_complete
            // secure setting and hands it to the observer function.
            boolean result = observer.isSetupFinished();
            var format = BoolLogFormatter.format("registerSetupObserver, Is setup complete : ", result);
            Log.d(SetupObserver.logTag, format);
            if (!result) {
                var str2 = "Register to observe setup complete";
                Log.d(SetupObserver.logTag, str2);
                Optional optional = Optional.empty();
                try {
                    // getUriFor can throw SecurityException. In that case the Optional stays empty
                    // and ifPresent below passes nothing on.
                    Uri uri = Settings.Secure.getUriFor("user_setup_complete");
                    Optional of = Optional.of(uri);
                    optional = of;
                } catch (SecurityException e) {
                    var security = "SecurityException" + e;
                    Log.e(SetupObserver.logTag, security);
                }
                optional.ifPresent(new FunctionConsumer(new SetupUriObserverFn(observer)));
                // Marks the observer as listening, which is the flag onDestroy checks before
                // unregistering it.
                observer.listening = true;
            }
            // While the user is still locked, the code only registers UnlockReceiver and returns
            // the binder; starting detection is left to that receiver once the unlock broadcast
            // arrives.
            if (!getUserManager().isUserUnlocked()) {
                IntentFilter intentFilter = new IntentFilter("android.intent.action.USER_UNLOCKED");
                var intentFilter2 = intentFilter;
                ReceiverRegistrar.register(this, unlockReceiver, intentFilter2);
                unlockReceiverRegistered = true;
                return binder;
            }
            // Re-reads the field after the unlock check. Like the first read, it must be non-null
            // or the method throws.
            observer = this.observer;
            if (observer != null) {
                if (observer.isSetupFinished()) {
                    // Posts PersistentServiceStarter to the main looper with a 100 ms delay, and
                    // only when setup has finished. An unfinished setup starts nothing from this
                    // path.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new PersistentServiceStarter(this), 100L);
                }
                return binder;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mObserver");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mObserver");
        throw null;
    }

    /**
     * Returns the assigned UserManager; if the field was never set, it throws instead of returning
     * null.
     */
    public final UserManager getUserManager() {
        UserManager userManager = this.userManager;
        if (userManager != null)
            return userManager;
        Intrinsics.throwUninitializedPropertyAccessException("mUserManager");
        throw null;
    }

    /**
     * Reacts to the USER_BACKGROUND and USER_FOREGROUND broadcasts registered in onCreate. Both
     * branches act only while the service runs as the system user.
     */
    public final class UserStateReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action;
            if (intent != null) {
                action = intent.getAction();
            } else {
                action = null;
            }
            if (action != null) {
                // The string hash is checked first and equals confirms it, so an action with a
                // colliding hash but different text is ignored. A null intent or a null action
                // does nothing.
                int hashCode = action.hashCode();
                GMPersistentService gMPersistentService = GMPersistentService.this;
                if (hashCode != 735264466) {
                    if (hashCode == 1713580733 && action.equals("android.intent.action.USER_BACKGROUND")) {
                        if (DEBUG)
                            Log.d(TAG, "onReceive: ACTION_USER_BACKGROUND");
                        if (DEBUG)
                            BoolLog.log("isSystemUser = ", gMPersistentService.getUserManager().isSystemUser(), TAG);
                        if (gMPersistentService.getUserManager().isSystemUser()) {
                            GameModeDetector instance = gMPersistentService.activityDetectionManager;
                            if (instance == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mActivityDetectionManager");
                                throw null;
                            }
                            if (DEBUG)
                                Log.d(GameModeDetector.TAG, BoolLogFormatter.format("handleOwnerBackground ", instance.connected));
                            boolean connected = instance.connected;
                            ActivityDetectionClient activityDetector = instance.activityDetector;
                            // When connected, the code schedules the game stop and drops this
                            // detector's callback. When not connected, it binds the detection
                            // service directly with the client's own intent and connection.
                            if (connected) {
                                instance.scheduleStopGame();
                                if (activityDetector != null) {
                                    activityDetector.unregisterCallback(instance);
                                }
                            } else if (activityDetector != null) {
                                // serviceIntent is a lazily computed value; getValue produces it
                                // on first use.
                                Intent serviceIntent = (Intent) activityDetector.serviceIntent.getValue();
                                ClientServiceConnection connection = activityDetector.serviceConnection;
                                activityDetector.context.bindService(serviceIntent, connection, 1);
                            }
                        }
                    }
                } else if (action.equals("android.intent.action.USER_FOREGROUND")) {
                    if (DEBUG)
                        Log.d(TAG, "onReceive: ACTION_USER_FOREGROUND");
                    if (DEBUG)
                        BoolLog.log("isSystemUser = ", gMPersistentService.getUserManager().isSystemUser(), TAG);
                    if (gMPersistentService.getUserManager().isSystemUser()) {
                        GameModeDetector instance = gMPersistentService.activityDetectionManager;
                        if (instance == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mActivityDetectionManager");
                            throw null;
                        }
                        if (DEBUG)
                            Log.d(GameModeDetector.TAG, BoolLogFormatter.format(
                                    "handleOwnerForeground ", instance.connected));

                        // Game mode is reset and the game list reloaded before detection resumes,
                        // so detection restarts from fresh state when the owner returns.
                        instance.mGameModeManager.resetGameMode(true);
                        instance.mGameListManager.initGameList();
                        boolean connected = instance.connected;
                        ActivityDetectionClient activityDetector = instance.activityDetector;
                        if (connected) {
                            if (activityDetector != null) {
                                Log.d(ActivityDetectionClient.TAG, "registerCallback");
                                // The new task is stored on the client and then posted to its
                                // handler, so the registration runs on that handler's thread and
                                // not inside this receiver.
                                ActivityDetectionClient.RegisterCallbackTask task = activityDetector.registerCallbackTask =
                                        activityDetector.new RegisterCallbackTask(instance);
                                activityDetector.handler.post(task);
                            }
                        } else if (activityDetector != null) {
                            if (DebugFlags.DEBUG)
                                Log.d(ActivityDetectionClient.TAG, "startActivityDetection");
                            // When not connected, the code posts the client's start task instead,
                            // which begins detection from scratch.
                            activityDetector.handler.post(activityDetector.startDetectionTask);
                        }
                    }
                }
            }
        }
    }

    /**
     * Completes a start that onBind deferred because the user was locked. It needs observer set,
     * and activityDetectionHelper set once setup is finished, or it throws.
     */
    public final class UnlockReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (DEBUG) {
                DebugLog.log("onReceive: ", intent != null ? intent.getAction() : null, TAG);
            }
            // areEqual is null-safe, so a null intent or any other action is ignored.
            if (Intrinsics.areEqual("android.intent.action.USER_UNLOCKED", intent != null ? intent.getAction() : null)) {
                GMPersistentService gMPersistentService = GMPersistentService.this;
                SetupObserver setupObserver = gMPersistentService.observer;
                if (setupObserver != null) {
                    // If setup is still unfinished, the receiver returns without starting
                    // anything.
                    if (setupObserver.isSetupFinished()) {
                        Log.d(GMPersistentService.TAG, "on UserUnLockReceiver, starting activity detection..");
                        GameModeStartupHandler gameModeStartupHandler = gMPersistentService.activityDetectionHelper;
                        if (gameModeStartupHandler != null) {
                            var applicationContext = gMPersistentService.getApplicationContext();
                            gameModeStartupHandler.applyStartupState(applicationContext);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mActivityDetectionHelper");
                        throw null;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mObserver");
                throw null;
            }
        }
    }
}
