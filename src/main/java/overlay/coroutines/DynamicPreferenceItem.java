/*
 * Immutable description of a preference entry: title, optional description, class name, key,
 * ordering hint and data authority. Equality covers all six fields and hashing folds them together
 * with a 31 multiplier. The constructor requires only title and className to be non-null.
 */
package overlay.coroutines;


import text.StringFormatter;

import hashing.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DynamicPreferenceItem {
    public final String className;
    public final String dataAuthority;
    public final String description;
    public final String key;
    public final String orderBelow;
    public final String title;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DynamicPreferenceItem)) {
            return false;
        }
        DynamicPreferenceItem dynamicPreferenceItem = (DynamicPreferenceItem) other;
        // Null-safe comparisons let the four optional fields match when both sides are null.
        return Intrinsics.areEqual(this.title, dynamicPreferenceItem.title) && Intrinsics.areEqual(this.description, dynamicPreferenceItem.description) && Intrinsics.areEqual(this.className, dynamicPreferenceItem.className) && Intrinsics.areEqual(this.key, dynamicPreferenceItem.key) && Intrinsics.areEqual(this.orderBelow, dynamicPreferenceItem.orderBelow) && Intrinsics.areEqual(this.dataAuthority, dynamicPreferenceItem.dataAuthority);
    }

    @Override
    public final int hashCode() {
        // title needs no null guard because the constructor rejects null; description may be null
        // and then contributes 0.
        int iHashCode = this.title.hashCode() * 31;
        String str = this.description;
        // HashUtils.combine folds in className, which is also never null.
        int iHashCode2 = HashUtils.combine(this.className, (iHashCode + (str == null ? 0 : str.hashCode())) * 31, 31);
        String str2 = this.key;
        int iHashCode3 = (iHashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.orderBelow;
        int iHashCode4 = (iHashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.dataAuthority;
        return iHashCode4 + (str4 != null ? str4.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // description is printed under the shorter label desc.
        return StringFormatter.appendWithSuffix(new StringBuilder("DynamicPreferenceItem(title=").append(this.title).append(", desc=").append(this.description)
                .append(", className=").append(this.className).append(", key=").append(this.key).append(", orderBelow=").append(this.orderBelow)
                .append(", dataAuthority="), this.dataAuthority, ")");
    }

    public DynamicPreferenceItem(String title, String description, String className, String key, String orderBelow, String dataAuthority) {
        // These two checks throw for a null title or className, which is what lets hashCode call
        // title.hashCode() without a guard.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(className, "className");
        this.title = title;
        this.description = description;
        this.className = className;
        this.key = key;
        this.orderBelow = orderBelow;
        this.dataAuthority = dataAuthority;
    }
}
