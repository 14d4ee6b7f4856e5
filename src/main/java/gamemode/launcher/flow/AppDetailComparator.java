package gamemode.launcher.flow;

import app.adapter.AppDetail;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

/**
 * Comparator for sorting AppDetail lists; the order comes from the given two-argument function,
 * which returns the comparison result as an Integer.
 */
public final class AppDetailComparator implements Comparator<AppDetail> {
    public final Function2 function;

    public AppDetailComparator(Function2 function) {
        this.function = function;
    }

    @Override
    public final int compare(AppDetail lhs, AppDetail rhs) {
        return ((Number) function.invoke(lhs, rhs)).intValue();
    }
}
