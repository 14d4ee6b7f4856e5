/*
 * Same recompute step as AllAppsMerger: on any call it reads the current values of both sources,
 * combines them and sets the output on the result, so it works whichever source it is attached to.
 */
package app.gamemode;


import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;


public final class EnabledAppsMerger
  extends Lambda
  implements Function1
{
  public final MediatorLiveData<Object> result;
  public final Function2<Object, Object, Object> combiner;
  public final LiveData<Object> sourceA;
  public final LiveData<Object> sourceB;
  
  public EnabledAppsMerger(MediatorLiveData result, AppListMerger combiner, MediatorLiveData sourceA, LiveData sourceB)
  {
    super(1);
    this.result = result;
    this.combiner = combiner;
    this.sourceA = sourceA;
    this.sourceB = sourceB;
  }
  
  /**
   * In getEnabledApps this instance observes the enabled-apps source, so a change there alone also
   * refreshes the merged list.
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
