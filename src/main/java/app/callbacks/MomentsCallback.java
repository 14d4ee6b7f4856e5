/*
 * Callback object with two entry points that treat target differently. a casts target to
 * MyMomentsFragment and handles an ActivityResult: on a result code of -1 it reads the
 * last_deleted_uri extra, replaces the fragment's selected URIs with that single parsed URI and,
 * when showDeleteConfirm is set, shows an undo snackbar over the binding's container. b casts
 * target to Function1 and passes its argument to it. Each instance works only through the method
 * that matches the target it was built with.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.MomentsBaseBinding;

import ac.Function1;

import bc.Intrinsics;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.launcher.fragment.MyMomentsFragment;

import diagnostics.DebugLog;

import e.ActivityResult;

import logging.IntLog;

import java.util.ArrayList;

public final class MomentsCallback implements v6.b_2, e.b_2 {
    public MomentsCallback(Object target) {
        this.target = target;
    }

    public final Object target;

    @Override
    public final void a(Object obj) {
        // Throws ClassCastException if this instance was built with a Function1.
        MyMomentsFragment fragment = (MyMomentsFragment) this.target;
        ActivityResult result = (ActivityResult) obj;
        Intrinsics.f(fragment, "this$0");
        Intrinsics.f(result, "it");
        boolean debug = DebugFlags.DEBUG;
        String logTag = MyMomentsFragment.TAG;

        int resultCode = result.k;
        if (debug) {
            IntLog.log("MediaViewerActivityResult: ", resultCode, logTag);
        }

        // -1 is the platform's Activity.RESULT_OK; any other code leaves the selection as it was.
        if (resultCode == -1) {
            Intent data = result.l;
            // No intent data is handled like a missing extra.
            String lastDeletedUri = data != null ? data.getStringExtra("last_deleted_uri") : null;
            // A missing extra, or one that jc.g_2.g rejects, ends the callback before the
            // selection is touched.
            if (lastDeletedUri == null || jc.g_2.g(lastDeletedUri)) {
                return;
            }

            if (debug) {
                DebugLog.log("MediaViewerActivityResult: Last deleted uri:", lastDeletedUri, logTag);
            }

            ArrayList<Uri> selectedUris = fragment.selectedUris;
            // Clearing first leaves exactly one entry, the deleted URI, in the selection.
            selectedUris.clear();
            selectedUris.add(Uri.parse(lastDeletedUri));

            // Without showDeleteConfirm the selection still changes but no snackbar is shown.
            if (fragment.showDeleteConfirm) {
                MomentsBaseBinding binding = fragment.binding;
                Intrinsics.c(binding);
                ConstraintLayout container = binding.container;
                Intrinsics.e(container, "momentsParentCl");
                fragment.showUndoSnackbar(container);
            }
        }
    }

    @Override
    public final void b(Object obj) {
        // Throws ClassCastException if this instance was built with a fragment.
        Function1 function = (Function1) this.target;
        Intrinsics.f(function, "$tmp0");
        function.invoke(obj);
    }
}
