/*
 * Routes start commands to one capture session per service instance: onStartCommand either starts
 * capture at once, sends the user to GMRecorderActivity for consent, or tears capture down.
 * startCapture wires three parts in order: a foreground notification, a MediaProjection-backed
 * AcousticLightRecorder, and an AudioAnalyzer whose output drives a RadarOverlay. recorder,
 * mediaProjection and lights are the state shared between start and stop. stopCapture undoes each
 * step and is reached both from Stop and from onDestroy.
 */
package com.motorola.gamemode.acousticlight;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ServiceLifecycleDispatcher;

import com.motorola.gamemode.GMPersistentService;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;

import app.core.InjectedService;
import app.core.RadarOverlay;
import features.AcousticLightingHelper;

/**
 * Captures the running game's audio for acoustic lighting. REQUEST_AUDIO_CAPTURE names the game:
 * capture starts at once with the consent already given, else the consent screen is opened; Start
 * brings the consent result and starts capture; Stop ends it. The helper hears of each start and
 * stop, and watches this service's lifecycle.
 */
public final class GMAudioCaptureService extends InjectedService implements LifecycleOwner {
    public static final String TAG = DebugFlags.LogTags.getLogTag();
    public static final String ACTION_START = "GMAudioCaptureService:Start";
    public static final String ACTION_REQUEST_AUDIO_CAPTURE = "GMAudioCaptureService:REQUEST_AUDIO_CAPTURE";
    public static final String ACTION_STOP = "GMAudioCaptureService:Stop";
    public static final String EXTRA_RESULT_DATA = "GMAudioCaptureService:Extra:ResultData";
    public static final String EXTRA_PACKAGE_NAME = "GMAudioCaptureService:Extra:PackageName";
    private static final String CHANNEL_ID = "acoustic_light";
    private static final int NOTIFICATION_ID = 106;
    // The helper's states.
    private static final int STATE_OFF = 0;
    private static final int STATE_ON = 1;

    /** Set by the app's component when the service is created. */
    public AcousticLightingHelper acousticLightingHelper;
    /**
     * Each lifecycle callback below calls its onServicePreSuper hook before the super call, so
     * observers such as the helper's get the matching lifecycle events.
     */
    public final ServiceLifecycleDispatcher lifecycleDispatcher = new ServiceLifecycleDispatcher(this);
    public AcousticLightRecorder recorder;
    public MediaProjection mediaProjection;
    public String packageName;
    /** The lights over the game, while capture runs. */
    public RadarOverlay lights;

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleDispatcher.getLifecycle();
    }

    @Override
    public void onCreate() {
        lifecycleDispatcher.onServicePreSuperOnCreate();
        super.onCreate();
        if (acousticLightingHelper != null) {
            // The observer is added after ON_CREATE was dispatched; the lifecycle registry still
            // brings it up to the current state.
            getLifecycle().addObserver(acousticLightingHelper.getLifecycleObserver());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        lifecycleDispatcher.onServicePreSuperOnBind();
        // Binding is not supported; the dispatcher call still reports ON_START to the lifecycle.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lifecycleDispatcher.onServicePreSuperOnStart();
        String action = intent != null ? intent.getAction() : null;
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onStartCommand: " + action);
        }
        // A null intent gives a null action, matches no branch and does nothing, so intent is
        // non-null inside each branch.
        if (ACTION_REQUEST_AUDIO_CAPTURE.equals(action)) {
            packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
            Intent consent = GMPersistentService.mediaProjectionIntent;
            // The consent result, if one was already granted, rides as an extra on the intent that
            // GMPersistentService holds.
            Intent resultData = consent != null ? consent.getParcelableExtra(EXTRA_RESULT_DATA, Intent.class) : null;
            if (resultData != null) {
                startCapture(resultData);
            } else {
                // No consent yet: the consent screen asks for it and sends Start back.
                Intent activity = new Intent(this, GMRecorderActivity.class);
                activity.putExtra(EXTRA_PACKAGE_NAME, packageName);
                activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(activity);
                // stopSelf(startId) stops only if no newer start arrived; the consent screen's
                // Start starts the service again.
                stopSelf(startId);
            }
        } else if (ACTION_START.equals(action)) {
            String requested = intent.getStringExtra(EXTRA_PACKAGE_NAME);
            // A Start without a package keeps the name stored by the earlier request.
            if (requested != null) {
                packageName = requested;
            }
            Intent resultData = intent.getParcelableExtra(EXTRA_RESULT_DATA, Intent.class);
            if (resultData != null && packageName != null) {
                startCapture(resultData);
            }
        } else if (ACTION_STOP.equals(action)) {
            stopCapture();
            stopSelf();
        }
        // The system will not recreate the service after it is killed, since the projection cannot
        // be restored from a null intent.
        return START_NOT_STICKY;
    }

    // Capture runs in the foreground, as media projection requires.
    private void startCapture(Intent resultData) {
        // A non-null recorder means capture is already running, so a repeated Start cannot open a
        // second projection.
        if (recorder != null) {
            return;
        }
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                getString(R.string.acoustic_light_setting_title), NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.acoustic_light_setting_title))
                .setSmallIcon(R.drawable.ic_acoustic_lights)
                .setOngoing(true)
                .build();
        // The service must already be in the foreground with the media-projection type before
        // getMediaProjection is called; Android rejects the call otherwise.
        startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);

        MediaProjectionManager projectionManager = getSystemService(MediaProjectionManager.class);
        mediaProjection = projectionManager.getMediaProjection(Activity.RESULT_OK, resultData);
        if (mediaProjection == null) {
            Log.e(TAG, "startCapture: no media projection");
            // recorder stays null here, so a later Start can try again.
            stopForeground(STOP_FOREGROUND_REMOVE);
            return;
        }
        AcousticLightRecorder newRecorder = new AcousticLightRecorder(getApplicationContext(), mediaProjection);
        newRecorder.initRecorder(packageName);
        // The analyzer reads the buffers the recorder queues for it.
        AudioAnalyzer analyzer = new AudioAnalyzer();
        newRecorder.analyzerInstance = analyzer;
        // The analyzer hands each loud buffer's side and level to the lights over the game.
        lights = new RadarOverlay(this);
        lights.show();
        analyzer.listener = lights;
        analyzer.running = true;
        analyzer.thread.start();
        // The audio thread is started before its looper is read for the handler, and recording
        // starts before bufferCallback is first posted to that handler.
        newRecorder.audioThread = newRecorder.new AudioThread();
        newRecorder.audioThread.start();
        newRecorder.handler = new Handler(newRecorder.audioThread.getLooper());
        newRecorder.audioRecord.startRecording();
        newRecorder.recording = true;
        newRecorder.handler.post(newRecorder.bufferCallback);
        // recorder is assigned only after setup completes, so the guard at the top of startCapture
        // blocks only a capture that fully started.
        recorder = newRecorder;
        if (acousticLightingHelper != null) {
            acousticLightingHelper.notifyStateChanged(STATE_ON);
        }
    }

    private void stopCapture() {
        AcousticLightRecorder current = recorder;
        // Clearing recorder first makes stopCapture safe to reach twice, as Stop followed by
        // onDestroy does: the second call finds nothing to destroy.
        recorder = null;
        if (current != null) {
            current.destroy();
            AudioAnalyzer analyzer = current.analyzerInstance;
            if (analyzer != null) {
                // running is cleared before the interrupt, so the analyzer thread sees it false
                // once woken.
                analyzer.running = false;
                analyzer.thread.interrupt();
            }
        }
        if (lights != null) {
            lights.hide();
            lights = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        // Removes the notification along with the foreground state.
        stopForeground(STOP_FOREGROUND_REMOVE);
        if (acousticLightingHelper != null) {
            acousticLightingHelper.notifyStateChanged(STATE_OFF);
        }
    }

    @Override
    public void onDestroy() {
        lifecycleDispatcher.onServicePreSuperOnDestroy();
        // Stopping here means a service destroyed without Stop still releases the projection, the
        // overlay and the recorder.
        stopCapture();
        super.onDestroy();
    }
}
