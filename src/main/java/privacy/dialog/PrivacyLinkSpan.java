/*
 * Styles the privacy-agreement link in CtaDialog as underlined text in the dialog's linkColor.
 * That color is read when the text is drawn, not when the span is built.
 */
package privacy.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class PrivacyLinkSpan extends ClickableSpan {
    public final CtaDialog dialog;

    public PrivacyLinkSpan(CtaDialog ctaDialog) {
        this.dialog = ctaDialog;
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint paint) {
        paint.setColor(this.dialog.linkColor);
        paint.setUnderlineText(true);
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View v) {
        // Clicking the link does nothing.
    }
}
