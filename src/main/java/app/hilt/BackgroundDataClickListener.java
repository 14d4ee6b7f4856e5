/*
 * Positive-button handler for a MyGamesFragment dialog: it opens the system screen that exempts an
 * app from background data restrictions, aimed at this app's own package, through the fragment's
 * result launcher.
 */
package app.hilt;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundDataClickListener implements DialogInterface.OnClickListener {
    public final MyGamesFragment fragment;

    public BackgroundDataClickListener(MyGamesFragment myGamesFragment) {
        this.fragment = myGamesFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int p) {
        String str = MyGamesFragment.TAG;
        MyGamesFragment myGamesFragment = this.fragment;
        Intrinsics.checkNotNullParameter(myGamesFragment, "this$0");
        if (DebugFlags.DEBUG) {
            Log.d(MyGamesFragment.TAG, "positive button clicked-1");
        }
        Intent intent = new Intent();
        intent.setAction("android.settings.IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package: URI makes the screen open on this app's entry; requireActivity throws if
        // the fragment has no activity.
        intent.setData(Uri.parse("package:" + myGamesFragment.requireActivity().getPackageName()));
        // Launched through the fragment's launcher rather than startActivity, so the outcome
        // reaches the fragment's registered callback.
        myGamesFragment.requestPermissionLauncher.launch(intent);
    }
}
