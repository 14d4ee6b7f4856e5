/*
 * Shows a draggable on-screen overlay for screen recording, with a start/stop button, an optional
 * front-camera preview and an audio-source picker, plus a separate close target at the top of the
 * screen. onStartCommand inflates both overlay windows once, then wires the recorder, camera,
 * audio and drag handlers in turn; the drag handler changes the same LayoutParams used to add the
 * controls window. Permission requests go out through PermissionHelper, and their results come
 * back through onPermissionResult, which continues the flow: storage, then the recording grant,
 * then startScreenRecording hands the grant data and audio source to RecorderService. The camera
 * is opened on a HandlerThread, and the preview starts only once both the device is open and
 * isCameraOn is set, whichever happens last.
 */
package com.motorola.gamemode.screenrecorder

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.R
import com.motorola.gamemode.util.log.DebugLog
import com.motorola.gamemode.overlay.CircularImageView
import com.motorola.gamemode.overlay.OverlayItem

import dagger.android.DaggerService

import kotlin.math.abs
import kotlin.math.max

class FloatingControlsService : DaggerService() , View.OnClickListener {

    /**
     * Not assigned anywhere in this class, so these must be set before onStartCommand uses them to
     * add windows and open the camera.
     */
    lateinit var windowManager: WindowManager
    lateinit var cameraManager: CameraManager

    /**
     * Read only in enableAudioControls, for the stored audio source under key_rec_audio.
     */
    lateinit var gmPreferenceManager: GMPreferenceManager

    /**
     * Created in onStartCommand; the other lifecycle methods call disable on it, so they assume
     * onStartCommand has already run.
     */
    private lateinit var orientationEventListener: OrientationEventListener

    /**
     * This view has the floating controls
     */
    private lateinit var floatingControls: RelativeLayout

    /**
     * This view has the close recorder overlay
     */
    private lateinit var closeRecorderDrawable: RelativeLayout

    /**
     * Whether the camera preview is currently on
     */

    private var isCameraOn = false

    /**
     * Container of the start/stop recording controls
     */
    private lateinit var sessionControls: View
    /**
     * The FrameLayout that holds the start/stop icon; its child view is swapped each time the
     * recording state changes.
     */
    private lateinit var stopIB:FrameLayout

    /**
     * A [CameraCaptureSession] for camera preview.
     */
    private var captureSession: CameraCaptureSession? = null

    /**
     * Builder for the camera preview request.
     */
    private lateinit var captureRequestBuilder: CaptureRequest.Builder

    /**
     * A reference to the opened [CameraDevice].
     */
    private lateinit var cameraDevice: CameraDevice
    /**
     * Size of the preview surface, saved when the surface becomes available and reused when
     * reconnecting the camera and on orientation changes.
     */
    private var textureWidth = 0
    private var textureHeight = 0

    private lateinit var backgroundThread: HandlerThread
    private lateinit var backgroundHandler: Handler

    /**
     * Chooses which icon getRecorderControlIcon returns and what the stop button does, and while
     * true a drag does not show the close target.
     */
    private var isRecording : Boolean = false

    /**
     * Filled from the "recording_permission" result bundle and forwarded to RecorderService along
     * with permissionIntentData.
     */
    private var permissionIntentResult = 0
    private lateinit var permissionIntentData: Intent

    // One of "record_audio_system", "record_mic" or "record_audio_none"
    private lateinit var audioSelectedSource: String
    /**
     * The audio source actually applied and sent to the recorder, while audioSelectedSource is the
     * user's latest pick. The two differ while a RECORD_AUDIO request is pending or has not been
     * granted.
     */
    private lateinit var audioRecSource: String
    /**
     * The audio toggle's tint saved by disableAudioControls, so stopScreenSharing can restore it
     * after recording.
     */
    private var audioToggleTint: ColorStateList? = null

    /**
     * Helper flag to understand if the floating controls and close recorder overlays are overlapping
     */
    private var viewsOverlapping = false


    /**
     * Set on the first start that has an intent. It keeps onStartCommand from adding the overlays
     * twice, and lets onDestroy remove windows and stop the camera thread only if they were
     * created.
     */
    private var isServiceStarted = false


    /**
     * Callback handling device state changes.
     */
    private val deviceStateCallback = object : CameraDevice.StateCallback() {

        // Runs on backgroundHandler. The device is always stored, but the preview starts only if
        // the user has already switched the camera on; otherwise toggleCameraPreview starts it
        // later.
        override fun onOpened(current: CameraDevice) {
            if(DebugLog.isEnabled())
                Log.d(TAG, "camera device opened")
            cameraDevice = current
            if (isCameraOn) {
                previewSession()
            }
        }

        // Closing here frees the device. The cameraDevice field still refers to it, so a later
        // previewSession would use the closed device.
        override fun onDisconnected(current: CameraDevice) {
            if(DebugLog.isEnabled())
                Log.d(TAG, "camera device disconnected")
            current.close()
        }

        override fun onError(current: CameraDevice, error: Int) {
            if(DebugLog.isEnabled())
                Log.e(TAG, "camera device error")
            current.close()
        }

    }

    /**
     * A [SurfaceTextureListener] for handling preview surface state changes.
     */
    private val surfaceListener = object : TextureView.SurfaceTextureListener {

        // Fires when enableCameraControls found the surface not yet ready. The size is saved for
        // later reconnects before the camera is opened for that size.
        override fun onSurfaceTextureAvailable(current: SurfaceTexture?, width: Int, height: Int) {
            if(DebugLog.isEnabled())
                Log.d(TAG, "onSurfaceTextureAvailable")
            if(DebugLog.isEnabled())
                Log.d(
                    TAG,
                    "textureSurface width: " + width + " height: " + height
                )
            textureWidth = width
            textureHeight = height
            connectCamera(width, height)
        }

        override fun onSurfaceTextureSizeChanged(current: SurfaceTexture?, width: Int, height: Int) {
            if(DebugLog.isEnabled())
                Log.d(TAG, "onSurfaceTextureSizeChanged")
        }

        // Returning true lets the TextureView release the SurfaceTexture itself.
        override fun onSurfaceTextureDestroyed(current: SurfaceTexture?): Boolean = true

        override fun onSurfaceTextureUpdated(current: SurfaceTexture?) = Unit

    }

    /**
     * Builds an animator that sets the view's width on each frame, for example 0 to 240 for an
     * expand or 240 to 0 for a collapse. It uses ValueAnimator's default duration, and callers add
     * listeners and start it.
     */
    private fun slideAnimator(view: View, start: Int, end: Int): ValueAnimator {
        if(DebugLog.isEnabled())
            Log.d(TAG, "slideAnimator")
        // ofInt yields Int values, so the cast in the update listener holds.
        val animator = ValueAnimator.ofInt(start, end)
        // Applies the animated value as the view's width
        animator.addUpdateListener { animation ->
            val layoutParams = view.layoutParams
            layoutParams.width = animation.animatedValue as Int
            view.layoutParams = layoutParams
        }
        return animator
    }

    /**
     * Inflates a new circular icon that shows the camera-off drawable when isCameraOff is true and
     * the camera-on drawable otherwise. The OverlayItem is used only to pick the drawable, and
     * callers add the result to the camera_toggle frame after clearing it.
     */
    @SuppressLint("InflateParams")
    private fun getCameraIcon(isCameraOff: Boolean): CircularImageView {
        if(DebugLog.isEnabled())
            Log.d(TAG, "getCameraIcon")
        val overlayItem: OverlayItem = if (!isCameraOff) {
            OverlayItem(getString(R.string.camera), R.drawable.ic_camera_on, R.string.camera_on_desc, null, true)
        } else {
            OverlayItem(getString(R.string.camera), R.drawable.ic_camera_off, R.string.camera_off_desc, null, true)
        }
        val itemLayout = LayoutInflater.from(this).inflate(R.layout.overlay_setting_item, null) as CircularImageView

        itemLayout.setImageDrawable(getDrawable(overlayItem.iconRes))
        return itemLayout
    }

    /**
     * Only LENS_FACING and SCALER_STREAM_CONFIGURATION_MAP are accepted, and any other key throws
     * IllegalArgumentException. The !! throws NullPointerException if the device does not report
     * the key.
     */
    private fun<T> cameraCharacteristics(key: CameraCharacteristics.Key<T>, cameraId: String): T {
        if(DebugLog.isEnabled())
            Log.d(TAG, "cameraCharacteristics")
        val characteristics = cameraManager.getCameraCharacteristics(cameraId)
        return when (key) {
            CameraCharacteristics.LENS_FACING -> characteristics[key]!!
            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP -> characteristics[key]!!
            else -> throw IllegalArgumentException("Key not recognized")
        }
    }

    /**
     * Opens the front camera with callbacks on backgroundHandler, so startBackgroundThread must
     * have run first. The result arrives in deviceStateCallback.onOpened.
     */
    @SuppressLint("MissingPermission")
    private fun connectCamera(width: Int, height: Int) {
        if(DebugLog.isEnabled())
            Log.d(TAG, "connectCamera")
        // Without CAMERA permission this returns quietly. onPermissionResult calls back in here
        // once the permission is granted.
        if(!hasPermission(Manifest.permission.CAMERA)) {
            return
        }
        // findCameraId returns the first match, so this needs at least one front-facing camera.
        val deviceId = findCameraId(CameraCharacteristics.LENS_FACING_FRONT)
        if(DebugLog.isEnabled())
            Log.d(TAG, "deviceId: $deviceId")
        try {
            // The transform is set before opening, so the first preview frame already uses the
            // rotation correction.
            configureTransform(width, height)
            cameraManager.openCamera(deviceId, deviceStateCallback, backgroundHandler)
        } catch (error: CameraAccessException) {
            if(DebugLog.isEnabled())
                Log.e(TAG, error.toString())
        } catch (error: InterruptedException) {
            if(DebugLog.isEnabled())
                Log.e(TAG, "Open camera device interrupted while opened")
        }
    }

    /**
     * Makes the controls window draggable. A tap without movement expands or collapses the session
     * controls, and dropping the window onto the close target stops the service. The listener
     * changes params in place and pushes each change to the WindowManager.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun enableFloatingControlsTouch(params : WindowManager.LayoutParams) {
        if(DebugLog.isEnabled())
            Log.d(TAG, "enableFloatingControlsTouch")
        floatingControls.setOnTouchListener(object : View.OnTouchListener {
            // Window position and raw touch point captured at ACTION_DOWN. Each move is measured
            // from these, not from the previous move event.
            private var initialX = 0
            private var initialY = 0
            private var touchX = 0f
            private var touchY = 0f
            private var hasMoved: Boolean = false

            override fun onTouch(view: View, event: MotionEvent): Boolean {
                // ACTION_UP and ACTION_MOVE while recording fall out of the when to the end, which
                // hides the close target. The other cases return early.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        hasMoved = false
                        initialX = params.x
                        initialY = params.y
                        touchX = event.rawX
                        touchY = event.rawY
                        // Returning false here leaves the touch to the child views as well.
                        return false
                    }

                    MotionEvent.ACTION_UP -> {
                        // A tap toggles the session controls, but they collapse only if the audio
                        // picker is already hidden, so a tap does not fold them while the picker
                        // is open.
                        if (!hasMoved) {
                            if (sessionControls.visibility == View.INVISIBLE) {
                                expandFloatingControls(sessionControls)
                            } else {
                                if (floatingControls.findViewById<LinearLayout>(R.id.change_audio_source).visibility == View.INVISIBLE) {
                                    collapseFloatingControls(sessionControls)
                                }
                            }
                        }

                        // viewsOverlapping was last set by a move, so releasing over the close
                        // target vibrates and stops the service. onDestroy then removes both
                        // windows.
                        if (viewsOverlapping) {
                            vibrate2()
                            stopSelf()
                            return false
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Offsets are measured from the ACTION_DOWN point. For example, a touch at
                        // raw (100, 200) that moves to (105, 230) gives xDiff 5 and yDiff 30,
                        // which moves the window by that much and counts as a drag because 30 >
                        // 10.
                        val xDiff: Int = (event.rawX - touchX).toInt()
                        val yDiff: Int = (event.rawY - touchY).toInt()

                        params.x = initialX + xDiff
                        params.y = initialY + yDiff

                        // Movement of 10 px or less on both axes still counts as a tap at
                        // ACTION_UP.
                        if ((abs(xDiff) > 10) || (abs(yDiff) > 10)) {
                            hasMoved = true
                        }

                        windowManager.updateViewLayout(floatingControls, params)

                        // The close target is only offered when no recording is running. While
                        // recording, the drag just moves the window and falls through to hide the
                        // target.
                        if (!isRecording) {
                            closeRecorderDrawable.visibility = View.VISIBLE
                            // Over the target, the drawable is set inactive, the overlap flag is
                            // set for ACTION_UP and the controls are folded. Away from it the
                            // drawable goes back to active.
                            if (checkViewsIntersecting(floatingControls, closeRecorderDrawable)) {
                                if(DebugLog.isEnabled())
                                    Log.d(TAG, "views intersecting, darken background")
                                closeRecorderDrawable.findViewById<CloseRecorderDrawable>(R.id.close_recorder)
                                    .setActive(false)
                                viewsOverlapping = true
                                collapseFloatingControls(sessionControls)
                                return false
                            } else {
                                closeRecorderDrawable.findViewById<CloseRecorderDrawable>(R.id.close_recorder)
                                    .setActive(true)
                                viewsOverlapping = false
                                return false
                            }
                        }
                    }

                    else -> return false
                }
                // Reached on ACTION_UP without overlap, and on moves while recording, so the close
                // target only shows during a non-recording drag.
                closeRecorderDrawable.visibility = View.INVISIBLE
                return false
            }
        })
    }

    /**
     * Receives the content description of the tapped alternate icon, which
     * toggleAudioRecorderSource set to one of three strings, and maps it back to a source key.
     */
    private fun handleAudioSourceToggleClick(audioSource: String) {
        if(DebugLog.isEnabled())
            Log.d(TAG, "handleAudioSourceToggleClick: $audioSource")
        // A description that matches none of the three strings leaves audioSelectedSource
        // unchanged.
        when(audioSource) {
            getString(R.string.system_sound_content_desc) -> {
                audioSelectedSource = "record_audio_system"
            }
            getString(R.string.mic_content_desc) -> {
                audioSelectedSource = "record_mic"
            }
            getString(R.string.none_content_desc) -> {
                audioSelectedSource = "record_audio_none"
            }
        }
        // Choosing system sound or mic without RECORD_AUDIO only requests the permission; the pick
        // is applied later in onPermissionResult. Choosing none, or having the permission, applies
        // it at once.
        if (audioSelectedSource != "record_audio_none" && !hasPermission(Manifest.permission.RECORD_AUDIO)) {
            PermissionHelper.instance.requestPermissions2(this, Manifest.permission.RECORD_AUDIO, 102)
        } else {
            audioRecSource = audioSelectedSource
            toggleAudioRecorderSource(audioRecSource)
        }

        // The picker is collapsed after every choice, including one that is still waiting on
        // permission.
        val view: View = floatingControls.findViewById<LinearLayout>(R.id.change_audio_source)
        collapseFloatingControls(view)
    }

    /**
     * Check if the overlay with close recorder button is overlapping with the floating controls
     */
    private fun checkViewsIntersecting(view1: View, view2: View): Boolean {
        // Compares the two views' on-screen bounds, built from their positions and measured sizes.
        if(DebugLog.isEnabled())
            Log.d(TAG, "checkViewsIntersecting")
        val view1Pos = intArrayOf(0, 0)
        view1.getLocationOnScreen(view1Pos)
        val view2Pos = intArrayOf(0, 0)
        view2.getLocationOnScreen(view2Pos)

        val r1 = Rect(
            view1Pos[0],
            view1Pos[1],
            view1Pos[0] + view1.measuredWidth,
            view1Pos[1] + view1.measuredHeight
        )
        val r2 = Rect(
            view2Pos[0],
            view2Pos[1],
            view2Pos[0] + view2.measuredWidth,
            view2Pos[1] + view2.measuredHeight
        )
        // Rect.intersect also shrinks r1 to the overlap, which is harmless here since r1 is local.
        // For example, (0,100,200,180) and (300,0,420,120) do not overlap because 200 < 300, so
        // the result is false.
        return r1.intersect(r2)
    }

    /**
     * Returns character sequence representing the camera id
     * corresponding to the lensFacing passed as parameter
     */
    private fun findCameraId(lensFacing: Int): String {
        // Filters all camera ids by LENS_FACING; an access error leaves the list empty.
        if(DebugLog.isEnabled())
            Log.d(TAG, "cameraId")
        var cameraIds = emptyList<String>()
        try {
            cameraIds = cameraManager.cameraIdList.filter {
                lensFacing == cameraCharacteristics(CameraCharacteristics.LENS_FACING, it)
            }
        } catch (error: CameraAccessException) {
            Log.e(TAG, error.toString())
        }
        return cameraIds[0]
    }

    /**
     * Sets the preview's transform matrix from the display rotation. In rotation 0 the matrix
     * stays identity, which clears any earlier transform.
     */
    private fun configureTransform(
        viewWidth: Int,
        viewHeight: Int
    ) {
        val preview = floatingControls.findViewById<TextureView>(R.id.tv_camera_preview)
        try {
            val matrix = Matrix()
            val rotation = windowManager.defaultDisplay.rotation
            val bufferRect = RectF(
                0F, 0F,
                viewWidth.toFloat(),
                viewHeight.toFloat()
            )
            // The view rect swaps the preview's width and height, so the buffer is mapped onto the
            // rotated shape.
            val viewRect = RectF(
                0F, 0F,
                preview.height.toFloat(),
                preview.width.toFloat()
            )
            val centerX = bufferRect.centerX()
            val centerY = bufferRect.centerY()
            // For 90, 180 and 270 the view rect is centred on the buffer rect, fitted, scaled by
            // the larger ratio and rotated about the centre.
            if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation || Surface.ROTATION_180 == rotation) {
                viewRect.offset(
                    centerX - viewRect.centerX(),
                    centerY - viewRect.centerY()
                )
                matrix.setRectToRect(bufferRect, viewRect, Matrix.ScaleToFit.FILL)
                // The first ratio is always 1, so scale is max(1, viewHeight / viewWidth). For
                // example, 1080 by 1920 gives about 1.78, and 1920 by 1080 gives 1.
                val scale = max(
                    viewWidth.toFloat() / viewWidth.toFloat(),
                    viewHeight.toFloat() / viewWidth.toFloat()
                )
                matrix.postScale(scale, scale, centerX, centerY)
                // The Surface constants are 1, 2 and 3 for 90, 180 and 270, so this rotates by
                // -90, 0 and 90 degrees.
                matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
            }

            preview.setTransform(matrix)
        } catch (e: Exception) {
            if(DebugLog.isEnabled())
                Log.e(TAG, e.message!!)
        }
    }

    /**
     * Shrinks the view's width to 0, then marks it INVISIBLE. Other handlers read that visibility
     * as "collapsed", and the view stays VISIBLE while the animation runs.
     */
    private fun collapseFloatingControls(view: View) {
        if(DebugLog.isEnabled())
            Log.d(TAG, "collapseFloatingControls:" + resources.getResourceEntryName(view.id))
        val animator: ValueAnimator = slideAnimator(view, view.width, 0)
        // Hides the view once it has been collapsed
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The width is left at 0, and expandFloatingControls starts the next expand from
                // 0.
                view.visibility = View.INVISIBLE
            }
        })
        animator.start()
    }

    /**
     * Swaps the camera icon and toggles between the live preview and the avatar image. Turning on
     * needs an open device: if none is open yet, setting isCameraOn lets onOpened start the
     * preview later.
     */
    private fun toggleCameraPreview(turnOnCamera: Boolean) {
        if(DebugLog.isEnabled())
            Log.d(TAG, "toggleCameraPreview")
        floatingControls.findViewById<FrameLayout>(R.id.camera_toggle).removeAllViews()
        if (turnOnCamera) {
            if(DebugLog.isEnabled())
                Log.d(TAG, "turning on camera")
            isCameraOn = true
            // If openCamera has not completed, nothing starts here; deviceStateCallback.onOpened
            // sees isCameraOn and calls previewSession.
            if (::cameraDevice.isInitialized) {
                previewSession()
            }
            floatingControls.findViewById<ImageView>(R.id.iv_avatar).visibility = View.INVISIBLE
            floatingControls.findViewById<FrameLayout>(R.id.camera_toggle).addView(getCameraIcon(false))
            isCameraOn = true
        } else {
            if(DebugLog.isEnabled())
                Log.d(TAG, "turning off camera")
            // Only the capture session is closed, and the device stays open, so turning the camera
            // back on needs only a new session.
            captureSession?.close()
            captureSession = null
            floatingControls.findViewById<ImageView>(R.id.iv_avatar).visibility = View.VISIBLE
            floatingControls.findViewById<FrameLayout>(R.id.camera_toggle).addView(getCameraIcon(true))
            isCameraOn = false
        }
    }

    /**
     * Returns true if permission is already granted and false if permission is currently not granted.
     */
    private fun hasPermission(permissionToCheck: String): Boolean {
        // Uses ContextCompat.checkSelfPermission; any result other than PERMISSION_GRANTED counts
        // as not granted.
        if(DebugLog.isEnabled())
            Log.d(TAG, "hasPermission:$permissionToCheck")
        if (androidx.core.content.ContextCompat.checkSelfPermission(
                this,
                permissionToCheck
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if(DebugLog.isEnabled())
                Log.d(TAG, "permission is not granted currently")
            return false
        }
        return true
    }

    /**
     * Makes the view visible, then animates its width from 0 to its natural width.
     */
    private fun expandFloatingControls(view: View) {
        if(DebugLog.isEnabled())
            Log.d(TAG, "expandFloatingControls:" + resources.getResourceEntryName(view.id))
        view.visibility = View.VISIBLE
        // UNSPECIFIED lets the view report the full width of its content, which becomes the
        // animation's end value.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val animator: ValueAnimator = slideAnimator(view, 0, view.measuredWidth)
        animator.start()
    }

    /**
     * Shows the given source on the main toggle and puts the other two sources on the alternate
     * icons. Their content descriptions carry the strings that handleAudioSourceToggleClick maps
     * back to source keys.
     */
    private fun toggleAudioRecorderSource(audioRecSource: String) {
        if(DebugLog.isEnabled())
            Log.d(TAG, "toggleAudioRecorderSource: $audioRecSource")
        when(audioRecSource) {
            "record_audio_none" -> {
                floatingControls.findViewById<CircularImageView>(R.id.audio_source_toggle).setImageDrawable(getDrawable(R.drawable.ic_mute_2))
                floatingControls.findViewById<ImageView>(R.id.alternate_audio_source_1).background = getDrawable(R.drawable.ic_mic_on)
                floatingControls.findViewById<ImageView>(R.id.alternate_audio_source_1).contentDescription = getString(
                    R.string.mic_content_desc)
                floatingControls.findViewById<ImageView>(R.id.alternate_audio_source_2).background = getDrawable(R.drawable.ic_systemsound)
                floatingControls.findViewById<ImageView>(R.id.alternate_audio_source_2).contentDescription = getString(
                    R.string.system_sound_content_desc)
            }
            "record_audio_system" -> {
                floatingControls.findViewById<CircularImageView>(R.id.audio_source_toggle).setImageDrawable(getDrawable(R.drawable.ic_systemsound))
                floatingControls.findViewById<ImageView>(R.id.alternate_audio_source_1).background = getDrawable(R.drawable.ic_mic_on)
                floatingControls.findViewById<ImageView>(R.id.alternate_audio_source_1).contentDescription = getString(
                    R.string.mic_content_desc)
                floatingControls.findViewById<ImageView>(R.id.alternate_audio_source_2).background = getDrawable(R.drawable.ic_mute_2)
                floatingControls.findViewById<ImageView>(R.id.alternate_audio_source_2).contentDescription = getString(
                    R.string.none_content_desc)
            }
            else -> {
                // Covers "record_mic" and any other value, so unknown sources show as mic.
                floatingControls.findViewById<CircularImageView>(R.id.audio_source_toggle).setImageDrawable(getDrawable(R.drawable.ic_mic_on))
                floatingControls.findViewById<ImageView>(R.id.alternate_audio_source_1).background = getDrawable(R.drawable.ic_systemsound)
                floatingControls.findViewById<ImageView>(R.id.alternate_audio_source_1).contentDescription = getString(
                    R.string.system_sound_content_desc)
                floatingControls.findViewById<ImageView>(R.id.alternate_audio_source_2).background = getDrawable(R.drawable.ic_mute_2)
                floatingControls.findViewById<ImageView>(R.id.alternate_audio_source_2).contentDescription = getString(
                    R.string.none_content_desc)
            }
        }
    }

    /**
     * Closes the session and the device if one was ever opened. The background thread is stopped
     * separately in onDestroy, after this call.
     */
    private fun closeCamera() {
        if(DebugLog.isEnabled())
            Log.d(TAG, "closeCamera")
        captureSession?.close()
        if (::cameraDevice.isInitialized) {
            cameraDevice.close()
        }
    }

    /**
     * Used while recording: it saves the current tint, removes the toggle's click handler and
     * greys the icon, so the source cannot change mid-recording.
     */
    private fun disableAudioControls() {
        if(DebugLog.isEnabled())
            Log.d(TAG, "disableAudioControls")
        // enableAudioControls does not restore this tint; stopScreenSharing puts it back.
        audioToggleTint = floatingControls.findViewById<CircularImageView>(R.id.audio_source_toggle).imageTintList
        floatingControls.findViewById<CircularImageView>(R.id.audio_source_toggle).setOnClickListener(null)
        floatingControls.findViewById<CircularImageView>(R.id.audio_source_toggle).imageTintList = ColorStateList.valueOf(getColor(R.color.header_gradient_color))
    }

    /**
     * Restores the saved audio source and installs the click handlers for the toggle and both
     * alternates. It runs at start and again after each recording.
     */
    private fun enableAudioControls() {
        if(DebugLog.isEnabled())
            Log.d(TAG, "enableAudioControls")
        // The !! holds because a default is given, unless the stored value itself is null.
        audioSelectedSource = gmPreferenceManager.preferences().getString(getString(R.string.key_rec_audio),"record_audio_none")!!
        // Without RECORD_AUDIO the saved pick stays in audioSelectedSource, but recording falls
        // back to none until permission is granted.
        if(hasPermission(Manifest.permission.RECORD_AUDIO)) {
            audioRecSource = audioSelectedSource
            toggleAudioRecorderSource(audioRecSource)
        } else {
            audioRecSource = "record_audio_none"
            toggleAudioRecorderSource("record_audio_none")
        }
        floatingControls.findViewById<CircularImageView>(R.id.audio_source_toggle).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // The toggle opens or closes the picker according to its current visibility.
                if (floatingControls.findViewById<LinearLayout>(R.id.change_audio_source).visibility == View.INVISIBLE) {
                    expandFloatingControls(floatingControls.findViewById<LinearLayout>(R.id.change_audio_source))
                } else {
                    collapseFloatingControls(floatingControls.findViewById<LinearLayout>(R.id.change_audio_source))
                }

            }
        })

        floatingControls.findViewById<ImageView>(R.id.alternate_audio_source_1).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                if(DebugLog.isEnabled())
                    Log.d(TAG, "change alternate source 1")
                // The content description is read at click time, so it reflects whichever source
                // toggleAudioRecorderSource last put on this icon.
                handleAudioSourceToggleClick(floatingControls.findViewById<ImageView>(R.id.alternate_audio_source_1).contentDescription.toString())
            }
        })

        floatingControls.findViewById<ImageView>(R.id.alternate_audio_source_2).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                if(DebugLog.isEnabled())
                    Log.d(TAG, "change alternate source 2")
                handleAudioSourceToggleClick(floatingControls.findViewById<ImageView>(R.id.alternate_audio_source_2).contentDescription.toString())
            }
        })
    }

    /**
     * Starts the camera thread, shows the camera-off icon and opens the camera now or once the
     * preview surface exists. The preview itself stays off until the toggle is tapped.
     */
    private fun enableCameraControls() {
        if(DebugLog.isEnabled())

            Log.d(TAG, "enableCameraControls")
        // This must run before connectCamera, which passes backgroundHandler to openCamera.
        startBackgroundThread()

        floatingControls.findViewById<FrameLayout>(R.id.camera_toggle).removeAllViews()
        floatingControls.findViewById<FrameLayout>(R.id.camera_toggle).addView(getCameraIcon(true))

        // If the surface is not ready yet, surfaceListener opens the camera and records its size
        // once it is.
        if (floatingControls.findViewById<TextureView>(R.id.tv_camera_preview).isAvailable) {
            connectCamera(textureWidth, textureHeight)
        } else {
            floatingControls.findViewById<TextureView>(R.id.tv_camera_preview).surfaceTextureListener = surfaceListener
        }

        floatingControls.findViewById<FrameLayout>(R.id.camera_toggle).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // Without CAMERA permission, the tap only asks for it; onPermissionResult then
                // connects and turns the preview on.
                if(!isCameraOn) {
                    if(hasPermission(Manifest.permission.CAMERA)) {
                        toggleCameraPreview(true)
                    } else {
                        PermissionHelper.instance.requestPermissions2(this@FloatingControlsService, Manifest.permission.CAMERA, 102)
                    }
                } else {
                    toggleCameraPreview(false)
                }
            }
        })
    }

    /**
     * Puts the start/stop icon that matches isRecording into the stop frame and routes its clicks
     * to onClick. It runs at start and after each recording.
     */
    private fun enableRecorderControls() {
        if(DebugLog.isEnabled())
            Log.d(TAG, "enableRecorderControls")
        // sessionControls must already be set, which onStartCommand does before calling this.
        stopIB = sessionControls.findViewById<View>(R.id.stop) as FrameLayout
        stopIB.removeAllViews()
        stopIB.addView(getRecorderControlIcon())
        stopIB.setOnClickListener(this)
    }

    /**
     * Returns a new circular icon showing the stop drawable while recording and the start drawable
     * otherwise; both use the same layout.
     */
    @SuppressLint("InflateParams")
    private fun getRecorderControlIcon(): CircularImageView {
        if(DebugLog.isEnabled())
            Log.d(TAG, "getRecorderControlIcon")
        val overlayItem: OverlayItem

        val itemLayout: CircularImageView

        if (isRecording) {
            overlayItem = OverlayItem(
                getString(R.string.screen_recording_stop),
                R.drawable.recording_stop,
                R.string.screen_recording_overlay_desc,
                null,
                true
            )

            itemLayout = LayoutInflater.from(this)
                .inflate(
                    R.layout.overlay_recorder_item,
                    null
                ) as CircularImageView

        } else {
            overlayItem = OverlayItem(
                getString(R.string.screen_recording_start),
                R.drawable.recording_start,
                R.string.screen_recording_overlay_desc,
                null,
                true
            )

            itemLayout = LayoutInflater.from(this)
                .inflate(
                    R.layout.overlay_recorder_item,
                    null
                ) as CircularImageView
        }
        itemLayout.setImageDrawable(getDrawable(overlayItem.iconRes))
        return itemLayout
    }

    /**
     * Create a new [CameraCaptureSession] for camera preview.
     */
    private fun previewSession() {
        if(DebugLog.isEnabled())
            Log.d(TAG, "previewSession")
        // The buffer is fixed at 1920×1080 whatever the view size; configureTransform handles
        // fitting it to the view.
        @Suppress("LocalVariableName", "PrivatePropertyName")
        val PREVIEW_WIDTH = 1920

        @Suppress("LocalVariableName", "PrivatePropertyName")
        val PREVIEW_HEIGHT = 1080

        val surfaceTexture = floatingControls.findViewById<TextureView>(R.id.tv_camera_preview)
            .surfaceTexture.apply {
                setDefaultBufferSize(PREVIEW_WIDTH, PREVIEW_HEIGHT)
            }
        val surface = Surface(surfaceTexture)

        // The builder is kept in a field because onConfigured builds the repeating request from
        // it.
        captureRequestBuilder =
            cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                addTarget(surface)
            }

        // With a null handler, the session callbacks run on the calling thread's looper. A failed
        // configuration is ignored, so captureSession stays null.
        cameraDevice.createCaptureSession(listOf(surface),
            object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    captureSession = session
                    // A repeating request keeps frames flowing to the preview surface until the
                    // session is closed.
                    session.setRepeatingRequest(captureRequestBuilder.build(), null, null)
                }

                override fun onConfigureFailed(session: CameraCaptureSession) = Unit
            }, null)
    }

    /**
     * Creates a new thread and handler each time. It runs once per start from
     * enableCameraControls, and stopBackgroundThread ends the thread.
     */
    private fun startBackgroundThread() {
        if(DebugLog.isEnabled())
            Log.d(TAG, "startBackgroundThread")
        backgroundThread = HandlerThread("Camera2 preview").apply {
            start()
        }
        backgroundHandler = Handler(backgroundThread.looper)
    }

    /**
     * Updates the UI to the recording state before handing off to RecorderService.
     * permissionIntentData must already be set by onPermissionResult, or the lateinit access
     * throws.
     */
    private fun startScreenRecording() {
        if(DebugLog.isEnabled())
            Log.d(TAG, "startScreenRecording")
        isRecording = true
        stopIB.removeAllViews()
        stopIB.addView(getRecorderControlIcon())
        // Locking audio first fixes the source that is passed in the intent below.
        disableAudioControls()
        collapseFloatingControls(floatingControls.findViewById<LinearLayout>(R.id.change_audio_source))
        collapseFloatingControls(sessionControls)
        // RecorderService gets the grant result and data, plus the applied audio source, not the
        // pending pick.
        val intent = Intent(this, RecorderService::class.java)
        intent.action = "com.motorola.gamemode.screenrecorder.startrecording"
        intent.putExtra("recorder_intent_data", permissionIntentData)
        intent.putExtra("recorder_intent_result", permissionIntentResult)
        intent.putExtra("key_audio_source", audioRecSource)

        startService(intent)
    }

    /**
     * quitSafely lets queued camera callbacks finish, and join then waits for the thread to end.
     */
    private fun stopBackgroundThread() {
        if(DebugLog.isEnabled())
            Log.d(TAG, "stopBackgroundThread")
        backgroundThread.quitSafely()
        try {
            backgroundThread.join()
        } catch (error: InterruptedException) {
            if(DebugLog.isEnabled())
                Log.e(TAG, error.toString())
        }
    }

    /**
     * Stops the video recording and updates the controls.
     */
    private fun stopScreenSharing() {
        if(DebugLog.isEnabled())
            Log.d(TAG, "stopScreenSharing")
        // Clearing the flag first makes enableRecorderControls below show the start icon again.
        isRecording = false
        val intent = Intent(this, RecorderService::class.java)
        intent.action = "com.motorola.gamemode.screenrecorder.stoprecording"
        startService(intent)

        orientationEventListener.disable()

        floatingControls.findViewById<CircularImageView>(R.id.audio_source_toggle).imageTintList = audioToggleTint
        // enableAudioControls overwrites audioRecSource from preferences and permission, so the
        // source used for this recording is saved and put back afterwards.
        val usedSource = audioRecSource
        enableAudioControls()
        audioRecSource = usedSource
        toggleAudioRecorderSource(usedSource)

        // Re-enable the recorder controls
        enableRecorderControls()
    }

    /**
     * A single 200 ms vibration at the default amplitude, for a stop by button or by dropping on
     * the close target.
     */
    private fun vibrate2() {
        if(DebugLog.isEnabled())
            Log.d(TAG, "vibrate")

        @Suppress("DEPRECATION")
        (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(
            VibrationEffect.createOneShot(
                200,
                VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
    }

    /**
     * Returns the same ServiceBinder each time, which gives bound clients direct access to this
     * instance.
     */
    override fun onBind(intent: Intent): IBinder {
        if(DebugLog.isEnabled())
            Log.d(TAG, "onBind")
        return binder
    }

    inner class ServiceBinder : Binder() {
        fun getService(): FloatingControlsService = this@FloatingControlsService
    }

    private val binder = ServiceBinder()


    /**
     * Unbinding ends the overlay: the orientation listener is disabled and the service is stopped,
     * and onDestroy removes the windows.
     */
    override fun onUnbind(intent: Intent): Boolean {
        if(DebugLog.isEnabled())
            Log.d(TAG, "onUnbind, unbinding and stopping service")

        orientationEventListener.disable()
        stopSelf()
        return super.onUnbind(intent)
    }

    /**
     * Only the stop frame uses this listener. While recording it stops; otherwise it starts the
     * permission chain that ends in startScreenRecording.
     */
    override fun onClick(v: View) {
        if(DebugLog.isEnabled())
            Log.d(TAG, "onClick")
        when(v.id) {
            R.id.stop -> {
                if (isRecording) {
                    stopScreenSharing()
                    vibrate2()
                } else {
                    PermissionHelper.instance.requestPermissions2(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 102)
                }
            }
        }
    }

    /**
     * Window removal, camera close and thread shutdown are guarded by isServiceStarted, because
     * those objects exist only after onStartCommand has set up the service.
     */
    override fun onDestroy() {
        if(DebugLog.isEnabled())
            Log.d(TAG, "onDestroy")
        if (isServiceStarted) {
            windowManager.removeView(floatingControls)
            windowManager.removeView(closeRecorderDrawable)
            orientationEventListener.disable()
            closeCamera()
            stopBackgroundThread()
        }
        super.onDestroy()
    }

    /**
     * Sets up the overlay on the first start that has an intent and ignores later starts.
     * START_STICKY is returned either way, and a restart with a null intent creates nothing.
     */
    @SuppressLint("InflateParams")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if(DebugLog.isEnabled())
            Log.d(TAG, "onStartCommand")
        // On devices configured without recording support, the service stops and asks not to be
        // restarted.
        if(!resources.getBoolean(R.bool.config_recordingSupported)) {
            stopForeground(true)
            stopSelf()
            return START_NOT_STICKY
        }
        // The flag is set before the setup below, so it is already true if anything in the setup
        // throws.
        if(!isServiceStarted && intent != null) {
            isServiceStarted = true
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            floatingControls = inflater.inflate(
                R.layout.layout_floating_controls,
                null
            ) as RelativeLayout
            closeRecorderDrawable = inflater.inflate(
                R.layout.layout_close_recorder,
                null
            ) as RelativeLayout

            // This must be looked up before enableRecorderControls and the touch handler, which
            // both use sessionControls.
            sessionControls = floatingControls.findViewById<View>(R.id.controls)

            // The controls go in a non-focusable overlay window, so touches elsewhere and key
            // input still reach the app underneath.
            val params = WindowManager.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.TYPE_APPLICATION_OVERLAY,
                LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )

            // With TOP|START gravity, x and y are offsets from the top-left corner, which is what
            // the drag handler changes.
            params.gravity = Gravity.TOP or Gravity.START
            params.x = 0
            params.y = 100

            windowManager.addView(floatingControls, params)

            val params1 = WindowManager.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.TYPE_APPLICATION_OVERLAY,
                LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )
            // The close target sits at the top centre. It is added now but only becomes visible
            // during a drag.
            params1.gravity = Gravity.TOP or Gravity.CENTER
            params1.x = 0
            params1.y = 0

            windowManager.addView(closeRecorderDrawable, params1)

            // The handlers are installed in this order because each needs the views inflated
            // above, and the touch handler needs the same params object used in addView.
            enableRecorderControls()

            enableCameraControls()

            enableAudioControls()

            enableFloatingControlsTouch(params)

            // On each orientation change, the preview transform is recomputed with the saved
            // surface size, but only while the preview is on.
            orientationEventListener = object : OrientationEventListener(this) {
                override fun onOrientationChanged(orientation: Int) {
                    if(isCameraOn) {
                        configureTransform(textureWidth, textureHeight)
                    }
                }
            }

            orientationEventListener.enable()
            return START_STICKY
        } else {
            if(DebugLog.isEnabled())
                Log.d(TAG, "service is already started, returning")
            return START_STICKY
        }
    }

    /**
     * Receives permission outcomes by permission name and moves the matching flow forward. For
     * storage it asks for the recording grant; for that grant, with a result of -1, it starts
     * recording.
     */
    fun onPermissionResult(data: Bundle) {
        if(DebugLog.isEnabled())
            Log.d(
                TAG,
                "onPermissionResult: " + data.getString("key_permission_name")
            )
        val permissionName = data.getString("key_permission_name")
        if (permissionName != null) {
            when (permissionName) {
                Manifest.permission.CAMERA -> {
                    // This repeats enableCameraControls' open logic, now that CAMERA is allowed.
                    if (floatingControls.findViewById<TextureView>(R.id.tv_camera_preview).isAvailable) {
                        connectCamera(textureWidth, textureHeight)
                    } else {
                        floatingControls.findViewById<TextureView>(R.id.tv_camera_preview).surfaceTextureListener = surfaceListener
                    }
                    // The 500 ms delay gives openCamera time to complete before the preview is
                    // turned on. If it is still pending, onOpened starts the preview once
                    // isCameraOn is set.
                    Handler().postDelayed({
                                              toggleCameraPreview(true)
                    }, 500)
                }
                // Storage is asked for first; the recording grant is requested only after storage
                // comes back.
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    PermissionHelper.instance.requestPermissions2(this, "recording_permission", 102)
                }
                "recording_permission" -> {
                    // Recording starts only when the result is -1; otherwise the stored result is
                    // updated and nothing else happens.
                    permissionIntentResult = data.getInt("recorder_intent_result", -1)
                    if (permissionIntentResult == -1) {
                        permissionIntentData = data.getParcelable("recorder_intent_data")!!
                        startScreenRecording()
                    }
                }
                // The pick that was waiting for permission in handleAudioSourceToggleClick is
                // applied here.
                Manifest.permission.RECORD_AUDIO -> {
                    audioRecSource = audioSelectedSource
                    toggleAudioRecorderSource(audioRecSource)
                }
                else -> {
                }
            }
        }
    }

    /**
     * TAG comes from DebugLog, and every log line in this class is gated by DebugLog.isEnabled
     * except the access error in findCameraId.
     */
    companion object {
        private val TAG = DebugLog.tag()
    }
}
