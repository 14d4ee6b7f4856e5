/*
 * Component-side contract the injection listener calls to inject a CTADialogActivity.
 */
package app.callbacks;

import com.motorola.gamemode.ui.CTADialogActivity;

public interface CtaDialogCallback {
    void injectCtaDialog(CTADialogActivity activity);
}
