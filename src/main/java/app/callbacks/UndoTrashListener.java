package app.callbacks;

import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.moments2.MediaViewerMomentUpdater;
import app.ui.handlers.MultiActionClickListener;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.moments.MediaViewerViewModel;
import com.motorola.gamemode.ui.MediaViewerActivity;

/**
 * Handles the result of the request that moves the current media item to trash.
 */
public final class UndoTrashListener implements e.b_2 {
    public final MediaViewerActivity activity;

    public UndoTrashListener(MediaViewerActivity mediaViewerActivity) {
        this.activity = mediaViewerActivity;
    }

    @Override
    public final void a(Object obj) {
        e.a_2 result = (e.a_2) obj;
        MediaViewerActivity mediaViewerActivity = this.activity;
        bc.l_2.f(mediaViewerActivity, "this$0");
        bc.l_2.f(result, "activityResult");
        // Acts only when k is -1 (Activity.RESULT_OK) and currentUri is non-empty. Otherwise
        // nothing is updated and no snackbar appears.
        if (result.k == -1 && (!mediaViewerActivity.currentUri.isEmpty())) {
            if (DebugFlags.DEBUG) {
                String message = "deleted uri : " + mediaViewerActivity.currentUri + " ";
                Log.d(MediaViewerActivity.TAG, message);
            }
            MediaViewerViewModel viewModel = mediaViewerActivity.getViewModel();
            String momentUri = mediaViewerActivity.currentUri;
            bc.l_2.f(momentUri, "momentUri");
            // Passes 1 to MediaViewerMomentUpdater, where MediaRestoreListener passes 0 for the
            // same URI.
            j8.b_2.i(androidx.lifecycle.d1_2.a(viewModel), null, new MediaViewerMomentUpdater(viewModel, momentUri, 1, null), 3);
            View rootView = mediaViewerActivity.getWindow().getDecorView().getRootView();
            bc.l_2.e(rootView, "getRootView(...)");
            Snackbar snackbar = Snackbar.i(rootView, R.string.moved_to_trash);
            MultiActionClickListener undoListener = new MultiActionClickListener(2, mediaViewerActivity);
            // The undo action goes through MultiActionClickListener with kind 2.
            snackbar.k(snackbar.h.getText(R.string.undo), undoListener);
            TypedValue typedValue = new TypedValue();
            // Passing true follows attribute references, so data holds the final colour value.
            mediaViewerActivity.getTheme().resolveAttribute(R.attr.colorPrimaryInverse, typedValue, true);
            int actionColor = typedValue.data;
            BaseTransientBottomBar.g_2 snackbarView = snackbar.i_3;
            ((SnackbarContentLayout) snackbarView.getChildAt(0)).getActionView().setTextColor(actionColor);
            ((TextView) snackbarView.findViewById(R.id.snackbar_action)).setAllCaps(false);
            // Shown only after the action text and colour are styled.
            snackbar.l();
        }
    }
}
