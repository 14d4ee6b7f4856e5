/*
 * On tap, passes the entry's package name to the one-argument callback given at construction. A
 * null callback makes the tap a no-op, and the entry is checked non-null only when the tap
 * happens.
 */
package app.adapter;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PackageItemClickListener implements View.OnClickListener {
    public final Function1 callback;
    public final PackageEntry item;

    public PackageItemClickListener(Function1 function1, PackageEntry packageEntry) {
        this.callback = function1;
        this.item = packageEntry;
    }

    @Override
    public final void onClick(View view) {
        PackageEntry packageEntry = this.item;
        Intrinsics.checkNotNullParameter(packageEntry, "$item");

        Function1 function1 = this.callback;

        if (function1 != null) {
            function1.invoke(packageEntry.packageName);
        }
    }
}
