package app.gamemode;

import ac.l_2;
import ac.p_2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import bc.m_2;

public final class AllAppsMerger
  extends m_2
  implements l_2
{
  public final MediatorLiveData<Object> result;
  public final p_2<Object, Object, Object> combiner;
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
   * The emitted value is ignored. Both sources are re-read so the merged list always reflects the
   * latest of each, even when only one changed.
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
