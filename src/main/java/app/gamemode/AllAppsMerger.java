/*
 * Recomputes a MediatorLiveData's value when used as a source observer: it ignores the emitted
 * argument, reads the current value of both sources, and sets the combiner's output on the result.
 */
package app.gamemode;


import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;


public final class AllAppsMerger
  extends Lambda
  implements Function1
{
  public final MediatorLiveData<Object> result;
  public final Function2<Object, Object, Object> combiner;
  public final LiveData<Object> sourceA;
  public final LiveData<Object> sourceB;
  
  public AllAppsMerger(MediatorLiveData result, AppListMerger combiner, MediatorLiveData sourceA, LiveData sourceB)
  {
    super(1);
    this.result = result;
    this.combiner = combiner;
    this.sourceA = sourceA;
    this.sourceB = sourceB;
  }
  
  /**
   * A source that has not emitted yet returns null from getValue, and that null is passed to the
   * combiner unchanged.
   */
  @Override
  public final Object invoke(Object value)
  {
    Object first = this.sourceA.getValue();
    Object second = this.sourceB.getValue();
    Object merged = this.combiner.invoke(first, second);
    this.result.setValue(merged);
    return Unit.INSTANCE;
  }
}
