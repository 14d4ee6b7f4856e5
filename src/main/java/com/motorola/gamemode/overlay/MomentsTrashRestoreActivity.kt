/*
 * Takes a list of media URIs from the intent and, as soon as it is created, asks MediaStore for
 * the user's consent to move them to the trash. trashLauncher handles the answer: it marks the
 * moments as trashed in the view model and shows an undo snackbar. Undo sends an untrash request
 * through restoreLauncher, which marks the moments back and shows how many were restored. The
 * activity finishes and removes its task when it is stopped or touched.
 */
package com.motorola.gamemode.overlay

import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.WindowManager.LayoutParams
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.google.android.material.snackbar.Snackbar
import overlay.coroutines.InjectableActivity
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.moments.MomentsViewModel
import dorvaza.GameStats

class MomentsTrashRestoreActivity : InjectableActivity() {

    companion object {
        @JvmField val TAG = DebugFlags.getLogTag()
    }

    /**
     * Set in onCreate from the "moments_uri_list" extra. Both launchers read this list, so their
     * results rely on onCreate having filled it.
     */
    lateinit var mImageUri: ArrayList<Uri>
    var binding: GameStats? = null
    private val viewModel: MomentsViewModel by viewModels()
    var isActive: Boolean = true

    private val trashLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { activityResult ->
            if (activityResult.resultCode != -1) {
                if (DebugFlags.DEBUG) {
                    finish()
                    return@registerForActivityResult
                }

                return@registerForActivityResult
            }

            // Moved to trash: the moments follow, and a snackbar offers to undo it, which asks
            // MediaStore to take the items back out of the trash (restoreLauncher).
            viewModel.updateTrashState(mImageUri.map { it.toString() }, 1)
            Snackbar.make(findViewById(android.R.id.content), R.string.moved_to_trash, Snackbar.LENGTH_LONG)
                .setAction(R.string.undo) {
                    // Passing false builds an untrash request for the same URIs that were just
                    // trashed.
                    val restoreRequest = MediaStore.createTrashRequest(contentResolver, mImageUri, false)
                    restoreLauncher.launch(IntentSenderRequest.Builder(restoreRequest.intentSender).build())
                }
                .show()
        }

    @JvmField val restoreLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { activityResult ->
            if (activityResult.resultCode == -1) {
                // 0 undoes the state of 1 that trashLauncher set. The update only runs if the user
                // accepted the restore.
                viewModel.updateTrashState(mImageUri.map { it.toString() }, 0)
                val itemsRestored: Int = mImageUri.size
                if (itemsRestored != 0) {
                    // For 3 URIs the plural for 3 is chosen with 3 inserted, and the duration 0
                    // means a short toast.
                    Toast
                        .makeText(this, resources
                            .getQuantityString(R.plurals.moments_restore_success, itemsRestored, itemsRestored), 0).show()
                    return@registerForActivityResult
                }
                return@registerForActivityResult
            }
            if (DebugFlags.DEBUG) {
                finish()
                return@registerForActivityResult
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = 14

        window.attributes.layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES

        setContentView(R.layout.activity_moments_trash_restore)
        this.mImageUri = intent.getParcelableArrayListExtra<Uri>("moments_uri_list") as ArrayList<Uri>
        // An empty list ends the activity before any MediaStore request is built.
        if (mImageUri.size == 0) {
            finish()
            return
        }

        // Passing true asks to move the items to the trash. The result arrives in trashLauncher.
        val trashPendingIntent = MediaStore.createTrashRequest(contentResolver, mImageUri, true)
        trashLauncher.launch(IntentSenderRequest.Builder(trashPendingIntent.intentSender).setFillInIntent(null).setFlags(0, 0).build())
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen ends the activity and clears its task, so it is not left in the
        // recents list.
        finishAndRemoveTask()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Any touch event that reaches the activity closes it in the same way and is reported as
        // handled.
        finishAndRemoveTask()
        return true
    }
}
