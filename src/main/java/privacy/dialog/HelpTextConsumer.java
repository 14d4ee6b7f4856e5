/*
 * For each entry of an Integer-to-string-resource map, resolves the resource through the dialog's
 * context and stores the text in the dialog's advancedPermissions under the same key. A repeated
 * key replaces the earlier text.
 */
package privacy.dialog;

import java.util.Map;
import java.util.function.Consumer;

public final class HelpTextConsumer implements Consumer {
    public final PrivacyConsentDialog dialog;

    public HelpTextConsumer(PrivacyConsentDialog privacyConsentDialog) {
        this.dialog = privacyConsentDialog;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        PrivacyConsentDialog privacyConsentDialog = this.dialog;
        privacyConsentDialog.advancedPermissions.put((Integer) entry.getKey(), privacyConsentDialog.getContext().getString(((Integer) entry.getValue()).intValue()));
    }
}
