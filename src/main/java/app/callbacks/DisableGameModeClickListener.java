/*
 * Dialog button handler that turns the show-app-icon setting off, through
 * AppIconUtils.setShowAppIconEnabled and the context captured at construction, whichever button or
 * dialog fires it.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DisableGameModeClickListener implements DialogInterface.OnClickListener {
    public DisableGameModeClickListener(Context context) {
        this.context = context;
    }

    public final Context context;

    @Override
    public final void onClick(DialogInterface dialog, int buttonId) {
        // A null context throws here, before the setting is written.
        Intrinsics.checkNotNullParameter(this.context, "$context");
        AppIconUtils.setShowAppIconEnabled(this.context, false);
    }
}
