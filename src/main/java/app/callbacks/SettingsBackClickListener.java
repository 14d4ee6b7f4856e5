/*
 * Click listener that forwards any click to its SettingsActivity's onBackPressed, so the clicked
 * view acts like the system back action.
 */
package app.callbacks;

import android.view.View;

import com.motorola.gamemode.ui.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsBackClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsBackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String str = SettingsActivity.TAG;
        SettingsActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onBackPressed();
    }
}
