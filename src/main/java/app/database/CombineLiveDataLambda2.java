package app.database;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Same combining step as CombineLiveDataLambda. It ignores its argument and reads both sources
 * afresh.
 */
public final class CombineLiveDataLambda2 extends Lambda implements Function1<Object, Unit> {
    public final androidx.lifecycle.b0_2<Object> firstSource;
    public final Function2<Object, Object, Object> combiner;
    public final androidx.lifecycle.f0_2<Object> result;
    public final androidx.lifecycle.b0_2<Object> secondSource;

    public CombineLiveDataLambda2(androidx.lifecycle.f0_2<Object> result,
                           Function2<Object, Object, Object> combiner,
                           androidx.lifecycle.b0_2<Object> firstSource, androidx.lifecycle.b0_2<Object> secondSource) {
        super(1);
        this.result = result;
        this.combiner = combiner;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
    }

    @Override
    public final Unit invoke(Object o) {
        final Object aValue = firstSource.d();
        final Object bValue = secondSource.d();
        // Argument order to the combiner is fixed: first source, then second. Swapping them would
        // swap the lists the combiner casts.
        final Object combinedResult = combiner.invoke(aValue, bValue);
        result.l(combinedResult);
        return Unit.INSTANCE;
    }
}
