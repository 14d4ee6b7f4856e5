package app.database;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Recomputes the combined value each time it is invoked, whichever source triggered it.
 */
public final class CombineLiveDataLambda extends Lambda implements Function1<Object, Unit> {
    public final androidx.lifecycle.b0_2<Object> firstSource;
    public final androidx.lifecycle.b0_2<Object> secondSource;

    public final androidx.lifecycle.f0_2<Object> result;
    public final Function2<Object, Object, Object> combiner;

    public CombineLiveDataLambda(androidx.lifecycle.f0_2<Object> result,
                          Function2<Object, Object, Object> combiner,
                          androidx.lifecycle.b0_2<Object> firstSource, androidx.lifecycle.b0_2<Object> secondSource) {

        // Arity 1 matches the single argument of Function1.
        super(1);

        this.result = result;
        this.combiner = combiner;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
    }

    @Override
    public final Unit invoke(Object o) {
        // The argument is ignored. Both sources are read on every call, so the combiner always
        // receives first then second.
        final Object firstValue = firstSource.d();
        final Object secondValue = secondSource.d();
        final Object combined = combiner.invoke(firstValue, secondValue);

        result.l(combined);
        return Unit.INSTANCE;
    }
}
