/*
 * Copies one Map.Entry into CtaDialog's permissionDescriptions, casting its key to Integer and its
 * value to CharSequence. A repeated key overwrites the value but keeps its first position in the
 * order.
 */
package privacy.dialog;

import java.util.Map;
import java.util.function.Consumer;

public final class PermissionMapConsumer implements Consumer {
    public final CtaDialog dialog;

    public PermissionMapConsumer(CtaDialog ctaDialog) {
        this.dialog = ctaDialog;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        this.dialog.permissionDescriptions.put((Integer) entry.getKey(), (CharSequence) entry.getValue());
    }
}
