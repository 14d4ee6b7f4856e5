package app.gamemode;

import ac.l_2;
import ac.p_2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import bc.m_2;

public final class EnabledAppsMerger
  extends m_2
  implements l_2
{
  public final MediatorLiveData<Object> result;
  public final p_2<Object, Object, Object> combiner;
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
   * Same recombination as AllAppsMerger, but registered on the enabled-apps source. The emitted
   * value is ignored and both sources are read fresh.
   */
  @Override
  public final Object c(Object value)
  {
    Object first = this.sourceA.getValue();
    Object second = this.sourceB.getValue();
    Object merged = this.combiner.k(first, second);
    this.result.l(merged);
    return pb.l_2.a;
  }
}
