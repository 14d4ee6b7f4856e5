/*
 * Adapts a two-argument function that returns a Number into a java.util.Comparator, by calling the
 * function and taking the int value of its result.
 */
package gamemode.launcher.flow;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class FunctionComparator implements Comparator {
    public final Function2 comparison;

    public FunctionComparator(CollatorComparator function2) {
        comparison = function2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((Number) comparison.invoke(obj, obj2)).intValue();
    }
}
