/*
 * Click handler for a game row that passes the package name it was built with to the callback it
 * was given; with a null callback the click does nothing.
 */
package gamemode.ui.list;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PackageClickListener implements View.OnClickListener {
    public final Function1 callback;
    public final String packageName;

    public PackageClickListener(String packageName, Function1 callback) {
        this.callback = callback;
        this.packageName = packageName;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String name = this.packageName;
        // A null stored package name throws here, at click time, not at construction.
        Intrinsics.checkNotNullParameter(name, "$packageName");
        Function1 listener = this.callback;
        if (listener != null) {
            listener.invoke(name);
        }
    }
}
