/*
 * Spinner selection listener for the live moments list. It maps the selected position to a media
 * code: 0 gives 10, 1 gives 11, 2 gives 12, and anything else gives -1. When that code differs
 * from the view model's mediaType, it stores the code, empties streamList and resets pageId to the
 * empty string. Streams are then requested on every selection, whether or not the type changed.
 */
package app.hilt;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import gamemode.launcher.flow.LiveMomentsViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class LiveMomentsItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final LiveMomentsFragment liveMomentsFragment;

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        Log.d(LiveMomentsFragment.TAG, "onItemSelected:  " + position);
        LiveMomentsViewModel liveMomentsViewModel = this.liveMomentsFragment.liveMomentsViewModel;
        if (liveMomentsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liveMomentsViewModel");
            throw null;
        }
        // The code is compared first so that reselecting the current type keeps the loaded list
        // and pageId. Example: mediaType is 11 and position 1 is picked again, so nothing is
        // reset.
        if ((position == 0 ? 10 : position == 1 ? 11 : position == 2 ? 12 : -1) != liveMomentsViewModel.mediaType) {
            // Starting from 12 covers position 2; the branches below give the same mapping as the
            // comparison above.
            int mediaCode = 12;
            if (position == 0) {
                mediaCode = 10;
            } else if (position == 1) {
                mediaCode = 11;
            } else if (position != 2) {
                mediaCode = -1;
            }
            liveMomentsViewModel.mediaType = mediaCode;
            // The list and pageId are reset together, so nothing gathered under the previous media
            // type carries over.
            liveMomentsViewModel.streamList.clear();
            liveMomentsViewModel.pageId = "";
            Log.d(LiveMomentsViewModel.TAG, "setMediaCode: mMediaCode = " + liveMomentsViewModel.mediaType);
        }
        LiveMomentsViewModel liveMomentsViewModel2 = this.liveMomentsFragment.liveMomentsViewModel;
        if (liveMomentsViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liveMomentsViewModel");
            throw null;
        }
        // The view model is read again and checked for initialization before the request.
        liveMomentsViewModel2.requestLiveStreams();
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
        // Only logs; mediaType and the loaded streams are left as they are.
        Log.d(LiveMomentsFragment.TAG, "onNothingSelected:");
    }

    public LiveMomentsItemSelectedListener(LiveMomentsFragment liveMomentsFragment) {
        this.liveMomentsFragment = liveMomentsFragment;
    }
}
