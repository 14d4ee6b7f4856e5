/*
 * One click listener serves three screens, with the action chosen by the clickType given at
 * construction. Type 0 asks MediaStore to take the moments activity's image URIs out of trash
 * through its result launcher. Type 1 flips a settings row's switch. Any other value opens the
 * privacy policy page in a viewer activity. target is cast without checks, so a mismatched owner
 * throws ClassCastException on click.
 */
package overlay.coroutines;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.activity.result.IntentSenderRequest;

import app.gamemode.panel.OverlaySettingsAdapter;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.overlay.MomentsTrashRestoreActivity;
import com.motorola.gamemode.ui.CTADialogActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MultiClickListener implements View.OnClickListener {
    /**
     * 0 and 1 select specific actions; every other value falls to the privacy-policy branch.
     */
    public final int clickType;
    public final Object target;

    public MultiClickListener(int i, Object obj) {
        this.clickType = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.clickType;
        Object obj = this.target;
        switch (i) {
            case 0:
                MomentsTrashRestoreActivity momentsTrashRestoreActivity = (MomentsTrashRestoreActivity) obj;
                String str = MomentsTrashRestoreActivity.TAG;
                Intrinsics.checkNotNullParameter(momentsTrashRestoreActivity, "this$0");
                // Clears the active flag first; TrashSnackbarCallback only finishes the activity
                // while isActive() reports true.
                momentsTrashRestoreActivity.setActive(false);
                ContentResolver contentResolver = momentsTrashRestoreActivity.getContentResolver();
                ArrayList<Uri> arrayList = momentsTrashRestoreActivity.mImageUri;
                if (arrayList != null) {
                    // Passing false builds a request to move the listed items out of trash rather
                    // than into it; the system shows its own confirmation through the returned
                    // PendingIntent.
                    PendingIntent createTrashRequest = MediaStore.createTrashRequest(contentResolver, arrayList, false);
                    Intrinsics.checkNotNullExpressionValue(createTrashRequest, "createTrashRequest(...)");
                    IntentSender intentSender = createTrashRequest.getIntentSender();
                    Intrinsics.checkNotNullExpressionValue(intentSender, "pendingIntent.intentSender");
                    // There is no fill-in intent and the flag mask and values are zero, so the
                    // sender launches as created; the result arrives in restoreLauncher's
                    // callback.
                    momentsTrashRestoreActivity.restoreLauncher.launch(new IntentSenderRequest(intentSender, null, 0, 0));
                    return;
                }
                // Reached only when mImageUri was never assigned; throws instead of launching.
                Intrinsics.throwUninitializedPropertyAccessException("mImageUri");
                throw null;
            case 1:
                OverlaySettingsAdapter.ViewHolder viewHolder = (OverlaySettingsAdapter.ViewHolder) obj;
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                MaterialSwitch materialSwitch = viewHolder.getSwitchView();
                // Inverts the current checked state; a checked-change listener on the switch
                // reacts as it would to a user toggle.
                materialSwitch.setChecked(!materialSwitch.isChecked());
                return;
            default:
                CTADialogActivity cTADialogActivity = (CTADialogActivity) obj;
                String str2 = CTADialogActivity.logTag;
                Intrinsics.checkNotNullParameter(cTADialogActivity, "this$0");
                if (DebugFlags.DEBUG) {
                    Log.d(CTADialogActivity.logTag, "showCTADialog: privacy click");
                }
                if (DebugFlags.DEBUG) {
                    Log.d(CTADialogActivity.logTag, "openPrivacyPolicyActivity: ");
                }
                // If no activity can handle the view intent, the ActivityNotFoundException is
                // caught and printed, so the click does nothing instead of crashing.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://cdn.example/web/game/privacy.html"));
                    cTADialogActivity.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
