package app.callbacks;

import android.view.View;

import com.motorola.gamemode.ui.MediaPermissionHint;

public final class MediaPermissionHintClickListener implements View.OnClickListener {
    public final MediaPermissionHint hint;

    public MediaPermissionHintClickListener(MediaPermissionHint hint) {
        this.hint = hint;
    }

    /**
     * Handles the click exactly like a back press on the hint.
     */
    @Override
    public final void onClick(View view) {
        String logTag = MediaPermissionHint.logTag;
        c.j_2 hint = this.hint;
        bc.l_2.f(hint, "this$0");
        hint.onBackPressed();
    }
}
