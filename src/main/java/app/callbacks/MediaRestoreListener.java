/*
 * Activity-result callback for the media viewer that, on a result code of -1, launches a coroutine
 * in the view model's scope to update the current moment with the value 0.
 */
package app.callbacks;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.ViewModelKt;

import com.motorola.gamemode.moments.MediaViewerViewModel;
import com.motorola.gamemode.ui.MediaViewerActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.moments2.MediaViewerMomentUpdaterKt;

public final class MediaRestoreListener implements ActivityResultCallback {
    public final MediaViewerActivity activity;

    public MediaRestoreListener(MediaViewerActivity mediaViewerActivity) {
        this.activity = mediaViewerActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        MediaViewerActivity mediaViewerActivity = this.activity;
        Intrinsics.checkNotNullParameter(mediaViewerActivity, "this$0");
        // Checks that the callback received a result object before reading its code.
        Intrinsics.checkNotNullParameter(result, "activityResult");
        // Proceeds only when the result code is -1, with no check on currentUri.
        if (result.getResultCode() == -1) {
            Log.d(MediaViewerActivity.TAG, "Items restore");
            MediaViewerViewModel viewModel = mediaViewerActivity.getViewModel();
            // Read when the result arrives, not when the request was launched, so it reflects
            // whatever currentUri holds at that moment.
            String momentUri = mediaViewerActivity.currentUri;
            // A null currentUri throws NullPointerException here, before any coroutine starts.
            Intrinsics.checkNotNullParameter(momentUri, "momentUri");
            // The lambda captures the local viewModel and momentUri, so later changes to
            // currentUri do not affect this update. Running in viewModelScope means the update is
            // cancelled if the view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> MediaViewerMomentUpdaterKt.updateMoment(viewModel, momentUri, 0, continuation));
        }
    }
}
