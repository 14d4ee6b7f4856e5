/*
 * Activity-result callback for the media viewer. When the result code is -1 and the current URI is
 * non-empty, it launches a coroutine that updates the moment with the value 1, then shows a long
 * snackbar with an undo action on the window's root view. Undo builds a MediaStore trash request
 * with the trash flag false for the same URI and launches it through the activity's shareLauncher.
 * The action text takes its colour from the theme's colorPrimaryInverse and is shown without
 * all-caps.
 */
package app.callbacks;

import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.moments.MediaViewerViewModel;
import com.motorola.gamemode.ui.MediaViewerActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.moments2.MediaViewerMomentUpdaterKt;
import android.app.PendingIntent;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.activity.result.IntentSenderRequest;
import kotlin.collections.CollectionsKt;

public final class UndoTrashListener implements ActivityResultCallback {
    public final MediaViewerActivity activity;

    public UndoTrashListener(MediaViewerActivity mediaViewerActivity) {
        this.activity = mediaViewerActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        MediaViewerActivity mediaViewerActivity = this.activity;
        Intrinsics.checkNotNullParameter(mediaViewerActivity, "this$0");
        Intrinsics.checkNotNullParameter(result, "activityResult");
        // Acts only when the result code is -1 (Activity.RESULT_OK) and currentUri is non-empty.
        // Otherwise nothing is updated and no snackbar appears.
        if (result.getResultCode() == -1 && (!mediaViewerActivity.currentUri.isEmpty())) {
            if (DebugFlags.DEBUG) {
                String message = "deleted uri : " + mediaViewerActivity.currentUri + " ";
                Log.d(MediaViewerActivity.TAG, message);
            }
            MediaViewerViewModel viewModel = mediaViewerActivity.getViewModel();
            // Copied into a local so that the coroutine and the undo lambda both use this result's
            // URI, even if currentUri changes afterwards.
            String momentUri = mediaViewerActivity.currentUri;
            Intrinsics.checkNotNullParameter(momentUri, "momentUri");
            // Launched without waiting, so the snackbar appears before the update has finished.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> MediaViewerMomentUpdaterKt.updateMoment(viewModel, momentUri, 1, continuation));
            // The decor view's root serves as the snackbar's anchor view.
            View rootView = mediaViewerActivity.getWindow().getDecorView().getRootView();
            Intrinsics.checkNotNullExpressionValue(rootView, "getRootView(...)");
            // LENGTH_LONG keeps the snackbar, and with it the undo action, on screen for the long
            // duration.
            Snackbar snackbar = Snackbar.make(rootView, R.string.moved_to_trash, Snackbar.LENGTH_LONG);
            // Undo asks MediaStore to take the item back out of trash; MediaRestoreListener gets
            // the result through shareLauncher and clears the moment's trash state.
            View.OnClickListener undoListener = v -> {
                // createTrashRequest needs API 30 or later. It returns a PendingIntent whose
                // IntentSender asks the user to confirm, so it has to be launched as an
                // IntentSenderRequest instead of applied directly.
                PendingIntent restoreRequest = MediaStore.createTrashRequest(mediaViewerActivity.getContentResolver(),
                        CollectionsKt.listOf(Uri.parse(momentUri)), false);
                mediaViewerActivity.shareLauncher.launch(new IntentSenderRequest.Builder(restoreRequest.getIntentSender()).build());
            };
            snackbar.setAction(snackbar.getContext().getText(R.string.undo), undoListener);
            TypedValue typedValue = new TypedValue();
            // With resolveRefs set to true, a referenced colour is followed through to its final
            // value, so data holds the colour applied below.
            mediaViewerActivity.getTheme().resolveAttribute(R.attr.colorPrimaryInverse, typedValue, true);
            int actionColor = typedValue.data;
            // The cast expects the snackbar view's first child to be Material's
            // SnackbarContentLayout, which holds the action view.
            ViewGroup snackbarView = (ViewGroup) snackbar.getView();
            ((SnackbarContentLayout) snackbarView.getChildAt(0)).getActionView().setTextColor(actionColor);
            ((TextView) snackbarView.findViewById(R.id.snackbar_action)).setAllCaps(false);
            // Shown last, after the action and its styling are set, so the first frame already has
            // the final look.
            snackbar.show();
        }
    }
}
