package app.callbacks;

import android.util.Log;

import app.moments2.MediaViewerMomentUpdater;
import com.motorola.gamemode.moments.MediaViewerViewModel;
import com.motorola.gamemode.ui.MediaViewerActivity;

/**
 * Handles the result of the request that restores the current media item from trash.
 */
public final class MediaRestoreListener implements e.b_2 {
    public final MediaViewerActivity activity;

    public MediaRestoreListener(MediaViewerActivity mediaViewerActivity) {
        this.activity = mediaViewerActivity;
    }

    @Override
    public final void a(Object obj) {
        e.a_2 result = (e.a_2) obj;
        MediaViewerActivity mediaViewerActivity = this.activity;
        bc.l_2.f(mediaViewerActivity, "this$0");
        bc.l_2.f(result, "activityResult");
        // Proceeds only when k is -1, with no check on currentUri.
        if (result.k == -1) {
            // Logged on every restore, not only when DebugFlags.DEBUG is set.
            Log.d(MediaViewerActivity.TAG, "Items restore");
            MediaViewerViewModel viewModel = mediaViewerActivity.getViewModel();
            String momentUri = mediaViewerActivity.currentUri;
            bc.l_2.f(momentUri, "momentUri");
            // Passes 0 where UndoTrashListener passes 1.
            j8.b_2.i(androidx.lifecycle.d1_2.a(viewModel), null, new MediaViewerMomentUpdater(viewModel, momentUri, 0, null), 3);
        }
    }
}
