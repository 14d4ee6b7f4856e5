/*
 * Dialog button handler that turns the show-app-icon setting on, through
 * AppIconUtils.setShowAppIconEnabled and the context captured at construction, whichever button
 * fires it.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class EnableGameModeClickListener implements DialogInterface.OnClickListener {
    public EnableGameModeClickListener(Context context) {
        this.context = context;
    }

    public final Context context;

    @Override
    public final void onClick(DialogInterface dialog, int buttonId) {
        // A null context throws here, before the setting is written.
        Intrinsics.checkNotNullParameter(context, "$context");
        AppIconUtils.setShowAppIconEnabled(context, true);
    }
}
