/*
 * Records the screen, and optionally audio, into a new MP4 entry in the shared Movies/Recordings
 * media collection, driven by start and stop actions sent to onStartCommand. A start captures the
 * display rotation, the projection consent result and the audio source from the intent, and
 * getValues computes size, frame rate and bitrate and opens the output file. startRecording then
 * runs on a new thread and builds a muxer with a screen encoder and an optional audio encoder.
 * stopRecording ends the session, closes the file and leaves the foreground. The recording flag
 * and mediaMuxer are shared between the main thread and that worker thread, and lockObject guards
 * them.
 */
package com.motorola.gamemode.screenrecorder

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.graphics.Color
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Environment
import android.os.IBinder
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.Surface
import android.view.WindowManager
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import com.motorola.gamemode.R
import com.motorola.gamemode.utils.debug.DebugLog
import com.motorola.gamemode.screenrecorder.media.AudioEncoder
import com.motorola.gamemode.screenrecorder.media.Encoder
import com.motorola.gamemode.screenrecorder.media.MediaMuxerWrapper
import com.motorola.gamemode.screenrecorder.media.ScreenEncoder
import dagger.android.DaggerService
import java.io.File
import java.io.FileDescriptor
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class RecorderService : DaggerService() {
    companion object {
        private val TAG = DebugLog.tag()
        /**
         * The same id is used to create the channel and to build the foreground notification, so
         * the two must stay equal.
         */
        private const val NOTIFICATION_CHANNEL_ID = "recording_notification_channel_id"
        private const val NOTIFICATION_CHANNEL_NAME =
            "Shown Persistent notification when recording screen"
    }

    /**
     * Set and cleared only by the serviceConnection callbacks below.
     */
    private var floatingControlsService: FloatingControlsService? = null

    @Inject
    lateinit var notificationManager: NotificationManager

    /**
     * Non-null only while a session is running; every read and write of it happens inside
     * synchronized(lockObject).
     */
    private var mediaMuxer: MediaMuxerWrapper? = null

    @Inject
    lateinit var windowManager: WindowManager

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Output size in pixels as set by setWidthHeight, already swapped for landscape rotations.
     */
    private var width = 0
    private var height = 0
    private var fps = 0
    private var bitrate = 0
    /**
     * Rotation of the default display, taken when a start is accepted; it decides whether the
     * width and height parsed from "WxH" are swapped.
     */
    private var screenOrientation: Int = 0
    private lateinit var audioSource: String

    /**
     * Raw descriptor borrowed from parcelFileDescriptor; it stays usable only until stopRecording
     * closes parcelFileDescriptor.
     */
    private lateinit var outFileDescriptor: FileDescriptor
    private var parcelFileDescriptor: ParcelFileDescriptor? = null
    private lateinit var outFileUri: Uri
    private lateinit var saveLocation: String

    /**
     * Set to true on the main thread before the worker starts and cleared by stopRecording;
     * startRecording checks it so that a stop arriving first makes the worker build nothing.
     */
    private var recording = false
    private var bound = false
    /**
     * Media projection consent result copied from the start intent; it is -1 when the extra is
     * absent.
     */
    private var permissionResultCode = 0
    private lateinit var permissionIntentData: Intent
    private val lockObject = Any()

    /**
     * Keeps the bound flag in step with the connection so stopRecording unbinds only while
     * connected.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, serviceBinder: IBinder) {
            if (DebugLog.isEnabled()) {
                Log.d(TAG, "onServiceConnected")
            }
            floatingControlsService = (serviceBinder as FloatingControlsService.ServiceBinder)
                .service
            bound = true
        }

        override fun onServiceDisconnected(className: ComponentName) {
            if (DebugLog.isEnabled()) {
                Log.d(TAG, "onServiceDisconnected")
            }
            floatingControlsService = null
            bound = false
        }
    }

    /**
     * Encoder callbacks only log here; recording control does not depend on them.
     */
    private val encoderListener = object : Encoder.EncoderListener {
        override fun onPrepared(encoder: Encoder) {
            if (DebugLog.isEnabled()) {
                Log.d(TAG, "onPrepared:encoder=$encoder")
            }
        }

        override fun onStopped(encoder: Encoder) {
            if (DebugLog.isEnabled()) {
                Log.d(TAG, "onStopped:encoder=$encoder")
            }
        }
    }

    /**
     * Returns long side divided by short side, so the result is at least 1 in either orientation;
     * for example, 1080x2340 gives 2340/1080 ≈ 2.1667.
     */
    private fun getAspectRatio(displayMetrics: DisplayMetrics): Float {
        if (DebugLog.isEnabled()) {
            Log.d(TAG, "getAspectRatio")
        }
        val aspectRatio = if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
            displayMetrics.widthPixels.toFloat() / displayMetrics.heightPixels.toFloat()
        } else {
            displayMetrics.heightPixels.toFloat() / displayMetrics.widthPixels.toFloat()
        }
        return aspectRatio
    }

    /**
     * Scales the short side by the ratio, truncates, then rounds down to a multiple of 16; for
     * example, 1080 × 2.1667 gives 2340, and 2340/16 = 146 gives 2336. A result below 16 is
     * returned unrounded because divisible is then 0.
     */
    private fun calculateClosestHeight(width: Int, aspectRatio: Float): Int {
        if (DebugLog.isEnabled()) {
            Log.d(TAG, "calculateClosestHeight")
        }
        var closestHeight = (width * aspectRatio).toInt()
        if (DebugLog.isEnabled()) {
            Log.d(TAG, "Calculated width=$closestHeight")
        }
        if (DebugLog.isEnabled()) {
            Log.d(TAG, "Aspect ratio: $aspectRatio")
        }

        // round down to a multiple of 16
        val divisible = closestHeight / 16
        if (divisible != 0) {
            if (DebugLog.isEnabled()) {
                Log.d(TAG, "$closestHeight not divisible by 16")
            }
            closestHeight = 16 * divisible
            if (DebugLog.isEnabled()) {
                Log.d(TAG, "Maximum possible height is $closestHeight")
            }
        }
        return closestHeight
    }

    /**
     * Parses "WxH" as produced by getResolution. With rotation 0 or 180 the first number is the
     * width; otherwise the two are swapped, so "720x1560" at ROTATION_90 gives width 1560 and
     * height 720. Input with fewer than two numeric parts throws.
     */
    private fun setWidthHeight(resolution: String) {
        if (DebugLog.isEnabled()) {
            Log.d(TAG, "setWidthHeight")
        }
        val numbers = resolution.split("x".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        if (screenOrientation == Surface.ROTATION_0 || screenOrientation == Surface.ROTATION_180) {
            width = numbers[0].toInt()
            height = numbers[1].toInt()
        } else {
            height = numbers[0].toInt()
            width = numbers[1].toInt()
        }
        if (DebugLog.isEnabled()) {
            Log.d(TAG, "Width: $width,Height:$height")
        }
    }

    /**
     * Called at every start before the foreground notification is posted, since that notification
     * names this channel.
     */
    private fun createNotificationChannel() {
        if (DebugLog.isEnabled()) {
            Log.d(TAG, "createNotificationChannel")
        }
        val notificationChannel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            NOTIFICATION_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_LOW
        )
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.setShowBadge(true)
        notificationChannel.enableVibration(true)
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        notificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * Builds a name such as Recording-yyyyMMdd-HHmmss.mp4 from the current local time, to the
     * second.
     */
    private fun getFileSaveName(): String {
        if (DebugLog.isEnabled()) {
            Log.d(TAG, "getFileSaveName")
        }
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault())
        val formattedDate = simpleDateFormat.format(Date())
        val fileSaveName = "Recording-$formattedDate.mp4"
        if (DebugLog.isEnabled()) {
            Log.d(TAG, "fileSaveName: $fileSaveName")
        }
        return fileSaveName
    }

    /**
     * Maps the stored preference to a short-side length: "resolution_1080" gives 1080 and
     * "resolution_720" gives 720, and any other value is parsed as an integer. When the key is
     * absent, the second lookup falls back to "720". The result is "short x long" at the display's
     * ratio, for example "720x1560" on a 1080x2340 screen.
     */
    private fun getResolution(): String {
        if (DebugLog.isEnabled()) {
            Log.d(TAG, "getResolution")
        }
        val displayMetrics = DisplayMetrics()
        // Real metrics cover the full physical display, including system bar areas, so the ratio
        // matches what projection captures.
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        val resolution = when (
            sharedPreferences.getString(
                getString(R.string.key_rec_res), ""
            )
        ) {
            "resolution_1080" -> 1080
            "resolution_720" -> 720
            else -> sharedPreferences.getString(getString(R.string.key_rec_res), "720")!!.toInt()
        }
        val aspectRatio = getAspectRatio(displayMetrics)
        val maximumHeight = calculateClosestHeight(resolution, aspectRatio)
        val resolutionService = "${resolution}x${maximumHeight}"
        // The logged height is the unrounded product, not the multiple of 16 that is returned.
        if (DebugLog.isEnabled()) {
            Log.d(
                TAG,
                "resolution service: [Width: " + resolution + ", " +
                    "Height: " + resolution * aspectRatio + ", aspect ratio: " + aspectRatio + "]"
            )
        }
        return resolutionService
    }

    /**
     * Must run before startRecording, because it fills every size and rate field and opens
     * outFileDescriptor. The MediaStore row it inserts exists from this point, even if recording
     * never starts.
     */
    private fun getValues() {
        if (DebugLog.isEnabled()) {
            Log.d(TAG, "getValues")
        }
        setWidthHeight(getResolution())
        // The same mapping pattern as the resolution; an absent key falls back to "30".
        fps = when (sharedPreferences.getString(getString(R.string.key_rec_fps), "")) {
            "fps_60" -> 60
            "fps_30" -> 30
            else -> sharedPreferences.getString(getString(R.string.key_rec_fps), "30")!!.toInt()
        }
        bitrate = sharedPreferences.getString(
            getString(R.string.bitrate_key),
            "7130317"
        )!!.toInt()
        val fileSave = getFileSaveName()
        // RELATIVE_PATH is resolved under the shared storage root, so files land in
        // Movies/Recordings.
        saveLocation =
            Environment.DIRECTORY_MOVIES + File.separator + "Recordings" + File.separator
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, fileSave)
        contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, saveLocation)
        outFileUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)!!
        // Kept in a field so stopRecording can close it after the muxer finishes writing.
        parcelFileDescriptor = contentResolver.openFile(outFileUri, "w", null)
        outFileDescriptor = parcelFileDescriptor!!.fileDescriptor
    }

    /**
     * Runs on the worker thread started by onStartCommand.
     */
    private fun startRecording() {
        if (DebugLog.isEnabled()) {
            Log.d(TAG, "startRecording")
        }
        createNotificationChannel()
        // The lock guards mediaMuxer against a concurrent stopRecording. An existing muxer means a
        // session is already running, and a cleared flag means it was stopped before this ran,
        // so nothing more is built.
        synchronized(lockObject) {
            if (mediaMuxer != null || !recording) {
                return
            }
            // Foreground is entered before the projection is requested, since the platform expects
            // a running foreground service when media projection is used.
            startServiceInForeground()
            val projectionManager = this.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            val mediaProjection = projectionManager.getMediaProjection(
                permissionResultCode,
                permissionIntentData
            )
            val displayMetrics = this@RecorderService.resources.displayMetrics
            try {
                // The encoders are not kept in any field here; later control goes only through
                // mediaMuxer's prepare, startRecording and stopRecording.
                this.mediaMuxer = MediaMuxerWrapper(this, outFileDescriptor)
                ScreenEncoder(
                    this.mediaMuxer!!, encoderListener, mediaProjection,
                    width, height, displayMetrics.densityDpi, bitrate, fps
                )
                val audioMode = audioSource
                // "record_audio_none" yields a video-only file; any other value is passed to
                // AudioEncoder unchanged.
                if (audioMode != "record_audio_none") {
                    if (DebugLog.isEnabled()) {
                        Log.d(TAG, "audio source: $audioMode")
                    }
                    AudioEncoder(
                        this.mediaMuxer!!, encoderListener,
                        mediaProjection, audioMode
                    )
                }
                this.mediaMuxer!!.prepare()
                this.mediaMuxer!!.startRecording()
            } catch (e: IOException) {
                // Clearing the muxer first makes stopRecording skip the muxer stop and success
                // toast, while it still closes the file, clears the flag and leaves the
                // foreground. The nested synchronized call re-enters the same lock, and afterwards
                // the partial MediaStore row is deleted. Only IOException is handled here.
                this.mediaMuxer = null
                stopRecording()
                contentResolver.delete(outFileUri, null, null)
                if (DebugLog.isEnabled()) {
                    Log.d(TAG, e.localizedMessage!!)
                }
            }
        }
    }

    private fun startServiceInForeground() {
        if (DebugLog.isEnabled()) {
            Log.d(TAG, "startServiceInForeground")
        }
        val notification = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(this.resources.getString(R.string.screen_recording_notification_title))
            .setContentText(this.resources.getString(R.string.screen_recording_notification_title))
            .setSmallIcon(R.drawable.ic_record)
            .setOngoing(true)
            .setShowWhen(true)
            .setStyle(MediaStyle())
            .build()
        // A fixed notification id; stopForeground(true) in stopRecording removes this
        // notification.
        startForeground(2001, notification)
    }

    /**
     * Reached from the main thread on a stop action and from the worker thread on a failed start.
     * The muxer is stopped before the descriptor is closed, so its output is finished while the
     * file is still open.
     */
    private fun stopRecording() {
        if (DebugLog.isEnabled()) {
            Log.d(TAG, "stopScreenRecording")
        }
        synchronized(lockObject) {
            if (this.mediaMuxer != null) {
                this.mediaMuxer!!.stopRecording()
                Toast.makeText(this,
                    getString(R.string.screen_recording_success),
                    Toast.LENGTH_SHORT).show()
                this.mediaMuxer = null
            }
            parcelFileDescriptor?.close()
            parcelFileDescriptor = null
            recording = false
        }
        if (bound) {
            unbindService(serviceConnection)
            if (DebugLog.isEnabled()) {
                Log.d(TAG, "Unbinding floating connection service")
            }
        }
        // Removes the notification and leaves the foreground, but the service itself keeps
        // running.
        stopForeground(true)
    }

    /**
     * The service is only started, never bound, so it returns no binder.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (DebugLog.isEnabled()) {
            Log.d(TAG, "onStartCommand")
        }
        // Where the resource says recording is unsupported, every command stops the service at
        // once.
        if (!this.resources.getBoolean(R.bool.config_recordingSupported)) {
            stopSelf()
            return Service.START_NOT_STICKY
        }
        val action = intent?.action
        if (action != null) {
            when (action) {
                "com.motorola.gamemode.screenrecorder.startrecording" -> {
                    if (DebugLog.isEnabled()) {
                        Log.d(TAG, "recording start")
                    }
                    // A second start during a session changes nothing and only shows a toast.
                    if (!recording) {
                        val display = windowManager.defaultDisplay
                        screenOrientation = display.rotation
                        // Missing projection data or audio source extras throw here, before any
                        // MediaStore row is created.
                        permissionIntentData = intent.getParcelableExtra<Intent>("recorder_intent_data")!!
                        permissionResultCode = intent.getIntExtra("recorder_intent_result", -1)
                        audioSource = intent.getStringExtra("key_audio_source")!!
                        getValues()
                        // Set before the thread starts so the worker's check passes; a stop that
                        // runs first clears it and the worker returns without building a muxer.
                        recording = true
                        Thread { startRecording() }.start()
                    } else {
                        Toast.makeText(this, R.string.screen_recording_already_active_toast,
                            Toast.LENGTH_SHORT).show()
                    }
                }
                "com.motorola.gamemode.screenrecorder.stoprecording" -> {
                    if (DebugLog.isEnabled()) {
                        Log.d(TAG, "recorder stop")
                    }
                    // Navigating away also stops FloatingControlsService, even when no session is
                    // active.
                    if (intent.getBooleanExtra("navigating_away", false)) {
                        if (DebugLog.isEnabled()) {
                            Log.d(TAG, "navigating away, stopping active session")
                        }
                        if (recording) {
                            stopRecording()
                        }
                        stopService(Intent(this, FloatingControlsService::class.java))
                    } else if (recording) {
                        if (DebugLog.isEnabled()) {
                            Log.d(TAG, "stopping active recording session")
                        }
                        stopRecording()
                    }
                }
            }
        }
        // A sticky restart may deliver a null intent, which falls through the null action check
        // and does nothing.
        return Service.START_STICKY
    }
}
