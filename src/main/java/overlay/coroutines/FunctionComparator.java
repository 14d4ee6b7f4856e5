/*
 * Adapts an AppTitleComparator, used as a two-argument function, to java.util.Comparator for
 * standard sorting. Each compare call invokes the function and narrows its numeric result to an
 * int.
 */
package overlay.coroutines;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionComparator implements Comparator {
    public final Function2 function;

    public FunctionComparator(AppTitleComparator appTitleComparator) {
        this.function = appTitleComparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Function2 function2 = this.function;
        Intrinsics.checkNotNullParameter(function2, "$tmp0");
        return ((Number) function2.invoke(obj, obj2)).intValue();
    }
}
