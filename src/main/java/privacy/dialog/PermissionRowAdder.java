/*
 * Adds one permission row to CtaDialog's contentContainer for each entry passed by forEach over
 * permissionDescriptions in onCreate. PermissionMessages turns the Integer key into a title string
 * id; when it returns -1, the entry is skipped.
 */
package privacy.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.motorola.gamemode.R;

import java.util.function.BiConsumer;

public final class PermissionRowAdder implements BiConsumer {
    public final Context context;
    public final CtaDialog dialog;

    public PermissionRowAdder(CtaDialog ctaDialog, Context context) {
        this.dialog = ctaDialog;
        this.context = context;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Integer num = (Integer) obj;
        CharSequence charSequence = (CharSequence) obj2;
        CtaDialog ctaDialog = this.dialog;
        int permissionStringId = PermissionMessages.getPermissionStringId(num);
        if (permissionStringId != -1) {
            // The row is inflated against the container for layout params and is then added to the
            // end. Rows therefore appear in map order after the summary.
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.permission_item, ctaDialog.contentContainer, false);
            ((TextView) inflate.findViewById(R.id.permission_title)).setText(permissionStringId);
            ((TextView) inflate.findViewById(R.id.permission_desc)).setText(charSequence);
            ctaDialog.contentContainer.addView(inflate);
        }
    }
}
