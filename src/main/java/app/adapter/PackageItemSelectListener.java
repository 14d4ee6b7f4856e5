/*
 * On tap, hands the entry's package name to the callback supplied at construction. The callback
 * may be null, in which case the tap is silently ignored, and the entry is checked non-null at
 * click time rather than at construction.
 */
package app.adapter;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PackageItemSelectListener implements View.OnClickListener {
    public final Function1 callback;
    public final PackageEntry item;

    public PackageItemSelectListener(Function1 function1, PackageEntry packageEntry) {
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
