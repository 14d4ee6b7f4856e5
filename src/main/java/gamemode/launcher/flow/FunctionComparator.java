package gamemode.launcher.flow;

import ac.p_2;

import java.util.Comparator;

/**
 * Adapts a two-argument function to Comparator; the function's result must be a Number.
 */
public final class FunctionComparator implements Comparator {
    public final p_2 comparison;

    public FunctionComparator(CollatorComparator function2) {
        comparison = function2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((Number) comparison.k(obj, obj2)).intValue();
    }
}
