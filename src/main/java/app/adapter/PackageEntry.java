/*
 * Pairs a package name, which must be non-null, with an int index. PackageItemClickListener and
 * PackageItemSelectListener read its packageName when their view is tapped.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class PackageEntry {
    public final int index;
    public final String packageName;

    public PackageEntry(String packageName, int index) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.packageName = packageName;
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }
}
