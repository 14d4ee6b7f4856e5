/*
 * Immutable holder for an AlertDialog and its positive, negative, title and message TextViews,
 * with value equality and hashing over all five fields, any of which may be null.
 */
package overlay.coroutines;

import android.app.AlertDialog;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;


public final class DialogViews {
    public final AlertDialog dialog;
    public final TextView message;
    public final TextView negative;
    public final TextView positive;
    public final TextView title;

    /**
     * Every field is null here, so two instances made this way are equal and both hash to 0.
     */
    public DialogViews() {
        this(null, null, null, null, null);
    }

    public DialogViews(AlertDialog dialog, TextView positive, TextView negative, TextView title, TextView message) {
        this.dialog = dialog;
        this.positive = positive;
        this.negative = negative;
        this.title = title;
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DialogViews)) {
            return false;
        }
        DialogViews dialogViews = (DialogViews) other;
        // Fields are compared with null-safe equality, so two nulls match and a null never matches
        // a non-null view.
        return Intrinsics.areEqual(this.dialog, dialogViews.dialog) && Intrinsics.areEqual(this.positive, dialogViews.positive) && Intrinsics.areEqual(this.negative, dialogViews.negative) && Intrinsics.areEqual(this.title, dialogViews.title) && Intrinsics.areEqual(this.message, dialogViews.message);
    }

    @Override
    public final int hashCode() {
        AlertDialog alertDialog = this.dialog;
        // Each field adds its hash, or 0 when null, and the running total is multiplied by 31
        // before the next field, in the same field order that equals uses.
        int iHashCode = (alertDialog == null ? 0 : alertDialog.hashCode()) * 31;
        TextView textView = this.positive;
        int iHashCode2 = (iHashCode + (textView == null ? 0 : textView.hashCode())) * 31;
        TextView textView2 = this.negative;
        int iHashCode3 = (iHashCode2 + (textView2 == null ? 0 : textView2.hashCode())) * 31;
        TextView textView3 = this.title;
        int iHashCode4 = (iHashCode3 + (textView3 == null ? 0 : textView3.hashCode())) * 31;
        TextView textView4 = this.message;
        return iHashCode4 + (textView4 != null ? textView4.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The output is labelled CustomDialog rather than DialogViews, which matters when
        // searching logs.
        return "CustomDialog(dialog=" + this.dialog + ", positive=" + this.positive + ", negative=" + this.negative + ", title=" + this.title + ", message=" + this.message + ")";
    }
}
