package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.tasks.OnSuccessListener;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.launcher.fragment.MyMomentsFragment;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.binding.MomentsBaseBinding;
import logging.DebugLog;
import logging.IntLog;

/**
 * One target serves two callbacks: onActivityResult expects a MyMomentsFragment and onSuccess
 * expects a Function1. A target of the wrong type makes the cast throw.
 */
public final class MomentsCallback implements OnSuccessListener, ActivityResultCallback {
    public MomentsCallback(Object target) {
        this.target = target;
    }

    public final Object target;

    @Override
    public final void onActivityResult(Object obj) {
        MyMomentsFragment fragment = (MyMomentsFragment) this.target;
        ActivityResult result = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(result, "it");
        boolean debug = DebugFlags.DEBUG;
        String logTag = MyMomentsFragment.TAG;

        int resultCode = result.getResultCode();
        if (debug) {
            IntLog.log("MediaViewerActivityResult: ", resultCode, logTag);
        }

        // Only RESULT_OK (-1) is handled; any other code is logged in debug builds and dropped.
        if (resultCode == -1) {
            Intent data = result.getData();
            String lastDeletedUri = data != null ? data.getStringExtra("last_deleted_uri") : null;
            // A missing intent, a missing extra, or an extra that StringsKt.isBlank rejects leaves
            // the selection unchanged.
            if (lastDeletedUri == null || StringsKt.isBlank(lastDeletedUri)) {
                return;
            }

            if (debug) {
                DebugLog.log("MediaViewerActivityResult: Last deleted uri:", lastDeletedUri, logTag);
            }

            ArrayList<Uri> selectedUris = fragment.selectedUris;
            // The selection is replaced by the single deleted URI, and earlier choices are
            // discarded.
            selectedUris.clear();
            selectedUris.add(Uri.parse(lastDeletedUri));

            if (fragment.showDeleteConfirm) {
                MomentsBaseBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                ConstraintLayout container = binding.container;
                Intrinsics.checkNotNullExpressionValue(container, "momentsParentCl");
                fragment.showUndoSnackbar(container);
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        Function1 function = (Function1) this.target;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }
}
