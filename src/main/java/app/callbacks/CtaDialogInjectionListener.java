/*
 * Runs member injection for a CTADialogActivity once its context becomes available, through the
 * activity's generated component cast to CtaDialogCallback.
 */
package app.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.motorola.gamemode.ui.CTADialogActivity;

public final class CtaDialogInjectionListener implements OnContextAvailableListener {
    public final CtaDialogActivityBase activity;

    public CtaDialogInjectionListener(CtaDialogActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        CtaDialogActivityBase activity = this.activity;
        // The injected flag turns repeat context callbacks into no-ops, so injection happens at
        // most once per activity instance.
        if (!activity.injected) {
            activity.injected = true;
            ((CtaDialogCallback) activity.generatedComponent())
                    .injectCtaDialog((CTADialogActivity) activity);
        }
    }
}
