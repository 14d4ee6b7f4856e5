/*
 * Click handler that runs the MediaPermissionHint's back-press handling, so the button behaves
 * like the system back action.
 */
package app.callbacks;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.motorola.gamemode.ui.MediaPermissionHint;

import kotlin.jvm.internal.Intrinsics;

public final class MediaPermissionHintClickListener implements View.OnClickListener {
    public final MediaPermissionHint hint;

    public MediaPermissionHintClickListener(MediaPermissionHint hint) {
        this.hint = hint;
    }

    @Override
    public final void onClick(View view) {
        String logTag = MediaPermissionHint.logTag;
        ComponentActivity hint = this.hint;
        // Throws if the hint was null at construction, before any back handling runs.
        Intrinsics.checkNotNullParameter(hint, "this$0");
        hint.onBackPressed();
    }
}
