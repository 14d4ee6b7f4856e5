/*
 * Value object for one toast row: a required title plus an optional icon resource and optional
 * state text, with equality, hashing and a text form over all three fields.
 */
package overlay.coroutines;

import text.StringFormatter;
import kotlin.jvm.internal.Intrinsics;

public final class ToastItem {
    public final Integer icon;
    public final String state;
    public final String title;

    public ToastItem(String str, Integer num, String str2) {
        // Only title is checked for null; icon and state may be null.
        Intrinsics.checkNotNullParameter(str, "title");
        this.title = str;
        this.icon = num;
        this.state = str2;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold that counts null fields as 0. Example: with icon and state both
        // null, the result is title.hashCode() * 961.
        int hashCode = ((this.title.hashCode() * 31) + (this.icon == null ? 0 : this.icon.hashCode())) * 31;
        return (this.state == null ? 0 : this.state.hashCode()) + hashCode;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ToastItem(title=");
        builder.append(this.title);
        builder.append(", icon=");
        builder.append(this.icon);
        builder.append(", state=");
        return StringFormatter.appendWithSuffix(builder, this.state, ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToastItem)) {
            return false;
        }
        ToastItem toastItem = (ToastItem) obj;
        // Compares each field in a null-aware way, matching the fields hashCode uses.
        return Intrinsics.areEqual(this.title, toastItem.title) && Intrinsics.areEqual(this.icon, toastItem.icon) && Intrinsics.areEqual(this.state, toastItem.state);
    }
}
