/*
 * Link span for PrivacyConsentDialog. It draws underlined text in the dialog's primaryColor and,
 * on click, passes the clicked view to the dialog's agreeClickListener if one is set. Both fields
 * are read at draw or click time, not when the span is built.
 */
package privacy.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class SecondaryPrivacyLinkSpan extends ClickableSpan {
    public final PrivacyConsentDialog dialog;

    public SecondaryPrivacyLinkSpan(PrivacyConsentDialog privacyConsentDialog) {
        this.dialog = privacyConsentDialog;
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint paint) {
        paint.setColor(this.dialog.primaryColor);
        paint.setUnderlineText(true);
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View v) {
        View.OnClickListener onClickListener = this.dialog.agreeClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }
}
