/*
 * Immutable value type for one settings row, with equals, hashCode and toString computed from all
 * four fields. The constructor's bit mask replaces selected arguments with fixed defaults.
 */
package overlay.coroutines;

import text.StringFormatter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Data holder for a single row in the settings list.
 */
public final class SettingsListItem {
    public final String title;
    public final String description;
    public final boolean isTitle;
    public final int type;

    // Bits of defaultsMask select the default for description (2), isTitle (4) and type (8).
    public SettingsListItem(String title, String description, boolean isTitle, int type, int defaultsMask) {
        // For example, mask 6 sets bits 2 and 4, so description becomes null and isTitle false
        // while type keeps the given value; bit 1 is never read.
        String desc = (defaultsMask & 2) != 0 ? null : description;
        boolean titleFlag = (defaultsMask & 4) != 0 ? false : isTitle;
        // The default row type is 1.
        int rowType = (defaultsMask & 8) != 0 ? 1 : type;
        this.title = title;
        this.description = desc;
        this.isTitle = titleFlag;
        this.type = rowType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsListItem)) {
            return false;
        }
        SettingsListItem that = (SettingsListItem) other;
        return Intrinsics.areEqual(title, that.title)
                && Intrinsics.areEqual(description, that.description)
                && isTitle == that.isTitle
                && type == that.type;
    }

    @Override
    public int hashCode() {
        // A null title makes hashCode throw NullPointerException, while a null description hashes
        // as 0.
        int result = this.title.hashCode();
        result = result * 31;
        String desc = this.description;
        int descHash = desc == null ? 0 : desc.hashCode();
        // Combines the fields with multiplier 31 in the order title, description, isTitle, type,
        // the same fields equals compares.
        result = (result + descHash) * 31;
        result = (result + Boolean.hashCode(this.isTitle)) * 31;
        return result + Integer.hashCode(this.type);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SettingsListItem(title=");
        sb.append(this.title);
        sb.append(", desc=");
        sb.append(this.description);
        sb.append(", isTitle=");
        sb.append(this.isTitle);
        sb.append(", type=");
        // The description field is labelled desc in the output.
        return StringFormatter.appendWithSuffix(sb, this.type, ")");
    }
}
