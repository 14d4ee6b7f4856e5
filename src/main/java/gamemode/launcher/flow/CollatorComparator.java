/*
 * A Kotlin two-argument function that orders AppDetail objects by appName using the supplied
 * Collator, which gives locale-aware text order. FunctionComparator wraps it so it can serve as a
 * java.util.Comparator.
 */
package gamemode.launcher.flow;

import app.adapter.AppDetail;

import java.text.Collator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class CollatorComparator extends Lambda implements Function2 {
    public final Collator collator;

    public CollatorComparator(Collator collator) {
        super(2);
        this.collator = collator;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppDetail aDt = (AppDetail) obj;
        AppDetail aDt2 = (AppDetail) obj2;
        String aN = aDt.appName;
        String aN2 = aDt2.appName;
        return collator.compare(aN, aN2);
    }
}
