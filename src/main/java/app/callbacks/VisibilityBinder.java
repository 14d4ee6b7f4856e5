/*
 * Kotlin Function1 that takes a list of granted permissions, shows or hides the TextView given at
 * construction by whether the list is empty, and returns Unit.
 */
package app.callbacks;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VisibilityBinder extends Lambda implements Function1 {
    public final TextView view;
    public VisibilityBinder(TextView view) {
        // 1 is the lambda's arity, matching the single argument of invoke.
        super(1);
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any argument that is not a List fails this cast with ClassCastException.
        List grantedPermissions = (List)obj;
        // A null list or a null view leaves visibility unchanged and still returns Unit.INSTANCE.
        if (grantedPermissions == null) {
            return Unit.INSTANCE;
        }
        TextView textView = view;
        if (textView == null) {
            return Unit.INSTANCE;
        }
        // An empty list gives INVISIBLE, which keeps the layout space; one or more granted
        // permissions give VISIBLE.
        textView.setVisibility((grantedPermissions.size() <= 0) ? View.INVISIBLE : View.VISIBLE);
        return Unit.INSTANCE;
    }
}
