/*
 * No-argument callback that shows a toast on the freeform selection fragment, using the
 * add_app_toast string formatted with the number 6, the same count FreeformSelectListUpdater pads
 * to.
 */
package app.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.FreeformSelectFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowAddAppToastAction extends Lambda implements Function0 {
    public final FreeformSelectFragment fragment;

    public ShowAddAppToastAction(FreeformSelectFragment freeformSelectFragment) {
        super(0);
        this.fragment = freeformSelectFragment;
    }

    @Override
    public final Object invoke() {
        FreeformSelectFragment freeformSelectFragment = fragment;
        // requireContext throws when the fragment is not attached, so this must run while it is
        // attached.
        Context context = freeformSelectFragment.requireContext();
        String string = freeformSelectFragment.getResources().getString(R.string.add_app_toast, new Object[]{6});
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        Toast.makeText(context, string, 0).show();
        return Unit.INSTANCE;
    }
}
