/*
 * Click handler that builds a MediaStore.createTrashRequest PendingIntent for the selected moment
 * URIs and launches its IntentSender through settingsLauncher. canAct works as a one-shot guard: a
 * click clears it, and further clicks do nothing until MyMomentsSelectionHandler sets it true
 * again.
 */
package app.hilt;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.launcher.fragment.MyMomentsFragment;
import e.k_2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class TrashRequestClickListener implements View.OnClickListener {
    public final MyMomentsFragment myMomentsFragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str = MyMomentsFragment.TAG;
        Intrinsics.checkNotNullParameter(this.myMomentsFragment, "this$0");
        MyMomentsFragment myMomentsFragment = this.myMomentsFragment;
        if (myMomentsFragment.canAct) {
            // The guard is cleared before the empty check. A click with nothing selected therefore
            // also blocks later clicks until canAct is reset.
            myMomentsFragment.canAct = false;
            ArrayList selectedUris = myMomentsFragment.selectedUris;
            if (DebugFlags.DEBUG) {
                Log.d(MyMomentsFragment.TAG, "updateImageAndVideo: " + selectedUris);
            }
            // An empty selection sends no request at all.
            if (!selectedUris.isEmpty()) {
                PendingIntent createTrashRequest = MediaStore.createTrashRequest(myMomentsFragment.i0().getContentResolver(), selectedUris, false);
                // checkNotNullExpressionValue throws if the request comes back null, before
                // anything is launched.
                Intrinsics.checkNotNullExpressionValue(createTrashRequest, "createTrashRequest(...)");
                IntentSender intentSender = createTrashRequest.getIntentSender();
                Intrinsics.checkNotNullExpressionValue(intentSender, "pendingIntent.intentSender");
                // The IntentSender is wrapped in k_2 with null and two zeros and passed to
                // settingsLauncher.a.
                myMomentsFragment.settingsLauncher.a(new k_2(intentSender, null, 0, 0));
            }
        }
    }

    public TrashRequestClickListener(MyMomentsFragment myMomentsFragment) {
        this.myMomentsFragment = myMomentsFragment;
    }
}
