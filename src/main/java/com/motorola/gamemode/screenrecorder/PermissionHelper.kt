/*
 * Runs a runtime-permission request or the screen-capture consent screen in its own activity and
 * sends the outcome back through a ResultReceiver. requestPermissions packs the receiver,
 * permission name and request code into intent extras; PermissionRequestActivity reads them in
 * onStart and then starts the MediaProjection consent screen, asks for the permission, replies at
 * once if it is already granted, or shows a snackbar pointing to app settings. Every reply reuses
 * one Bundle keyed by "key_permission_name", and the screen-capture reply adds the consent Intent
 * and result code. The activity finishes after each answer it handles, or when the snackbar is
 * dismissed.
 */
package com.motorola.gamemode.screenrecorder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.os.ResultReceiver
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.R
import logging.DebugLog
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

object PermissionHelper {

    /**
     * Starts [PermissionRequestActivity], which asks for [permission] and reports the result
     * back to [context] through a [PermissionResultReceiver].
     */
    fun <T : Context> requestPermissions(context: T, permission: String, requestCode: Int) {
        // A main-looper handler makes onReceiveResult run on the main thread, whatever thread
        // started the request.
        // PermissionResultReceiver stays out of the build with the recorder's floating controls it
        // answers, so it is reached by its name.
        val resultReceiver = Class.forName("com.motorola.gamemode.screenrecorder.PermissionResultReceiver").getConstructor(Context::class.java, Handler::class.java).newInstance(context, Handler(Looper.getMainLooper())) as ResultReceiver
        val intent = Intent(context, PermissionRequestActivity::class.java)
        intent.putExtra("key_results_receiver_recorder", resultReceiver)
        intent.putExtra("key_permissions_recorder", permission)
        intent.putExtra("key_request_code_recorder", requestCode)
        // The context may be a service rather than an activity, and starting an activity from a
        // non-activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
    class PermissionRequestActivity : DaggerAppCompatActivity() {
        companion object {
            private val TAG = DebugLog.getTag()
        }

        private var requestCode: Int = 0
        private var resultReceiver: ResultReceiver? = null
        private var permission: String? = null
        /**
         * One Bundle serves every reply path, so a reply carries the permission name, plus the
         * capture Intent and result code only on the screen-capture path.
         */
        private val resultData = Bundle()

        @Inject
        lateinit var mGMPreferenceManager: GMPreferenceManager

        /**
         * True means the permission is not yet granted and must be asked for.
         */
        private fun shouldAskPermission(permission: String): Boolean {
            return checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
        }

        /**
         * Anchors the snackbar on the first child of the content frame, falling back to the decor
         * root when no content view was set.
         */
        private fun getRootView(): View {
            val contentViewGroup = findViewById<ViewGroup>(android.R.id.content)
            var rootView = contentViewGroup.getChildAt(0)

            if (rootView == null) {
                rootView = window.decorView.rootView
            }

            return rootView
        }

        /**
         * Any dismissal, whether by timeout, swipe or the action, finishes the activity so it does
         * not stay open with nothing to show.
         */
        private fun showSnackBar() {
            val mySnackbar = Snackbar.make(getRootView(), getString(R.string.screen_recording_permission),
                    Snackbar.LENGTH_LONG)
            mySnackbar.setAction(getString(R.string.screen_recording_navigate_settings)) {
                startAppSettingsActivity()
                stopScreenSharing()
            }
            mySnackbar.setActionTextColor(Color.YELLOW)
            mySnackbar.show()
            mySnackbar.addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    finish()
                }
            })
        }

        private fun startAppSettingsActivity() {
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
        }

        /**
         * The service is addressed by class name with a stop action, and navigating_away tells it
         * the stop comes from leaving for settings.
         */
        private fun stopScreenSharing() {
            if (DebugLog.isDebugEnabled()) {
                Log.d(TAG, "stopScreenSharing")
            }
            val serviceIntent = Intent().setClassName(this, "com.motorola.gamemode.screenrecorder.RecorderService")
            serviceIntent.action = "com.motorola.gamemode.screenrecorder.stoprecording"
            serviceIntent.putExtra("navigating_away", true)
            startService(serviceIntent)
        }

        private var mProjectionManager: MediaProjectionManager? = null

        /**
         * Only code 101, the consent request from onStart, is handled; any other code returns
         * early without finishing.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == 101
                    && resultCode == Activity.RESULT_OK) {
                resultData.putString("key_permission_name", permission)
                resultData.putParcelable("recorder_intent_data", data)
                resultData.putInt("recorder_intent_result", resultCode)
                // The !! throws if the activity was started without the receiver extra.
                resultReceiver!!.send(requestCode, resultData)
            } else if (requestCode == 101
                    && resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(this, R.string.screen_recording_cancelled, Toast.LENGTH_SHORT).show()
            } else {
                return
            }
            finish()
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // Only the first result is checked because onStart requests a single permission.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                resultData.putString("key_permission_name", this.permission)
                resultReceiver!!.send(requestCode, resultData)
            } else {
                Toast.makeText(this, getString(R.string.screen_recording_permission_denied),
                        Toast.LENGTH_SHORT).show()
            }
            finish()
        }

        override fun onStart() {
            super.onStart()
            resultReceiver = intent.getParcelableExtra("key_results_receiver_recorder")
            permission = intent.getStringExtra("key_permissions_recorder")
            // Falls back to 102 if the caller left out the code.
            requestCode = intent.getIntExtra("key_request_code_recorder", 102)

            // This name is not a platform permission; it selects the MediaProjection consent path,
            // whose fixed code 101 is what onActivityResult matches.
            if (permission == "recording_permission") {
                mProjectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE)
                        as MediaProjectionManager
                startActivityForResult(mProjectionManager!!.createScreenCaptureIntent(),
                        101)
                return
            }

            permission!!.let { id ->
                if (shouldAskPermission(id)) {
                    // A rationale flag of true means the user denied before without blocking
                    // further prompts, so asking again is allowed.
                    if (shouldShowRequestPermissionRationale(id)) {
                        requestPermissions(arrayOf(id), requestCode)
                    } else {
                        // With no rationale, the permission was either never asked for or
                        // permanently denied; the stored flag tells these apart, so the first time
                        // asks and clears the flag, and later times send the user to settings
                        // through the snackbar.
                        val canRequestPermissionFirstTime = mGMPreferenceManager.isFirstTimeAskingPermission(id)
                        if (canRequestPermissionFirstTime) {
                            mGMPreferenceManager.firstTimeAskingPermission(id, false)
                            requestPermissions(arrayOf(id), requestCode)
                        } else {
                            showSnackBar()
                        }
                    }
                } else {
                    if (DebugLog.isDebugEnabled()) {
                        Log.d(TAG, "permission is already granted")
                    }
                    // Already granted: reply at once with only the name and close.
                    resultData.putString("key_permission_name", id)
                    resultReceiver!!.send(requestCode, resultData)
                    finish()
                }
            }
        }
    }
}
