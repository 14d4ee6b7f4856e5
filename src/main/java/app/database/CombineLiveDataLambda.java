/*
 * Callback for a MediatorLiveData that merges two LiveData sources. Each time it fires, it reads
 * the current value of both sources, passes them to the combiner and sets the combined value on
 * the mediator. It ignores its own argument, so one instance can serve as the observer for either
 * source.
 */
package app.database;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

public final class CombineLiveDataLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    public final LiveData<Object> firstSource;
    public final LiveData<Object> secondSource;

    public final MediatorLiveData<Object> result;
    public final Function2<Object, Object, Object> combiner;

    public CombineLiveDataLambda(MediatorLiveData<Object> result,
                          Function2<Object, Object, Object> combiner,
                          LiveData<Object> firstSource, LiveData<Object> secondSource) {

        super(1);

        this.result = result;
        this.combiner = combiner;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
    }

    @Override
    public final Unit invoke(Object o) {
        final Object firstValue = firstSource.getValue();
        // getValue returns null for a source that has not been given a value yet, so the combiner
        // must accept null for either argument.
        final Object secondValue = secondSource.getValue();
        final Object combined = combiner.invoke(firstValue, secondValue);

        // LiveData.setValue must be called on the main thread, so this callback has to run there.
        result.setValue(combined);
        return Unit.INSTANCE;
    }
}
