/*
 * Holds a package's icon as a URL string and as a text-encoded copy, with value semantics across
 * all three fields. All three must be non-null at construction. Only packageName is final, so
 * iconURL and iconB64 can be replaced, which changes both equals and hashCode.
 */
package app.database;

import text.StringFormatter;
import app.collections.Hashing;
import kotlin.jvm.internal.Intrinsics;

public final class ImageEntity {

    public final String packageName;
    public String iconURL;
    public String iconB64;

    public ImageEntity(String packageName, String iconURL,
                       String iconB64) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(iconURL, "iconURL");
        Intrinsics.checkNotNullParameter(iconB64, "iconB64");
        this.packageName = packageName;
        this.iconURL = iconURL;
        this.iconB64 = iconB64;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImageEntity)) return false;
        ImageEntity entity = (ImageEntity) other;
        if (!Intrinsics.areEqual(this.packageName, entity.packageName))
            return false;
        if (!Intrinsics.areEqual(this.iconURL, entity.iconURL)) return false;
        return Intrinsics.areEqual(this.iconB64, entity.iconB64);
    }

    @Override
    public String toString() {
        return StringFormatter.appendWithSuffix(new StringBuilder("ImageEntity(packageName=").append(this.packageName)
                .append(", iconURL=").append(this.iconURL)
                .append(", iconB64="), this.iconB64, ")");
    }

    @Override
    public int hashCode() {
        // packageName.hashCode() times 31 is passed with iconURL through Hashing.step.
        // iconB64.hashCode() is then added last with no extra multiply.
        return this.iconB64.hashCode() + Hashing.step(this.iconURL, this.packageName.hashCode() * 31, 31);
    }
}
