/*
 * Works exactly like CombineLiveDataLambda. When either source changes, it reads both current
 * values, runs the combiner on them and sets the result on the mediator.
 */
package app.database;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

public final class CombineLiveDataLambda2 extends Lambda<Unit> implements Function1<Object, Unit> {
    public final LiveData<Object> firstSource;
    public final Function2<Object, Object, Object> combiner;
    public final MediatorLiveData<Object> result;
    public final LiveData<Object> secondSource;

    public CombineLiveDataLambda2(MediatorLiveData<Object> result,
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
        final Object aValue = firstSource.getValue();
        // A source that holds no value yet gives null here, and that null is passed on to the
        // combiner.
        final Object bValue = secondSource.getValue();
        final Object combinedResult = combiner.invoke(aValue, bValue);
        // setValue is LiveData's main-thread setter, so this callback must run on the main thread.
        result.setValue(combinedResult);
        return Unit.INSTANCE;
    }
}
