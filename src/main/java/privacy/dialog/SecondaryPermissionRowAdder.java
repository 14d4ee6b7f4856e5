/*
 * Adds one permission row to PrivacyConsentDialog's contentParent for each map entry it receives.
 * PermissionMessages turns the Integer key into a title string id, and a result of -1 skips the
 * entry.
 */
package privacy.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.motorola.gamemode.R;

import java.util.function.BiConsumer;

public final class SecondaryPermissionRowAdder implements BiConsumer {
    public final Context context;
    public final PrivacyConsentDialog dialog;

    public SecondaryPermissionRowAdder(PrivacyConsentDialog privacyConsentDialog, Context context) {
        this.dialog = privacyConsentDialog;
        this.context = context;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Integer num = (Integer) obj;
        CharSequence charSequence = (CharSequence) obj2;
        PrivacyConsentDialog privacyConsentDialog = this.dialog;
        int permissionStringId = PermissionMessages.getPermissionStringId(num);
        if (permissionStringId != -1) {
            // The row is inflated against contentParent for layout params and is then appended to
            // the end. Example: with three entries whose ids all resolve, three rows are added in
            // the map's iteration order.
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.permission_item, privacyConsentDialog.contentParent, false);
            ((TextView) inflate.findViewById(R.id.permission_title)).setText(permissionStringId);
            ((TextView) inflate.findViewById(R.id.permission_desc)).setText(charSequence);
            privacyConsentDialog.contentParent.addView(inflate);
        }
    }
}
