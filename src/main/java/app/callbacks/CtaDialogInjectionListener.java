package app.callbacks;

import android.content.Context;

import com.motorola.gamemode.ui.CTADialogActivity;

public final class CtaDialogInjectionListener implements d.b_2 {
    public final CtaDialogActivityBase activity;

    public CtaDialogInjectionListener(CtaDialogActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        CtaDialogActivityBase activity = this.activity;
        // The flag is set before injecting. Repeated callbacks do nothing, and a failed injection
        // is not retried.
        if (!activity.injected) {
            activity.injected = true;
            ((CtaDialogCallback) activity.f())
                    .injectCtaDialog((CTADialogActivity) activity);
        }
    }
}
