/*
 * Adapts a two-argument function into a java.util.Comparator: compare passes both objects to the
 * stored function and turns the Number it returns into an int.
 */
package app.callbacks;

import com.motorola.gamemode.ui.AppLabelComparator;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ComparatorAdapter implements Comparator {
    public ComparatorAdapter(AppLabelComparator function) {
        this.function = function;
    }

    public final Function2 function;

    @Override
    public final int compare(Object obj, Object obj2) {
        Function2 function = this.function;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        // The function must return a Number; any other result fails the cast with
        // ClassCastException.
        return ((Number) function.invoke(obj, obj2)).intValue();
    }
}
