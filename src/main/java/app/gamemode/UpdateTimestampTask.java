package app.gamemode;

import ac.p_2;

import app.database.AppsRepository;

import app.coroutines.a0_2;

import app.manager.AppsManagerFacade;
import app.manager.AppsManagerImpl;

import pb.l_2;

@ub.e_2(c="com.motorola.gamemode.actvitydetection.GameListUpdater$updateTs$1", f="GameListUpdater.kt", l={}, m="invokeSuspend")
public final class UpdateTimestampTask
  extends ub.i
  implements p_2
{
  public final GameListUpdater updater;
  public final String packageName;
  public final long timestamp;
  public final int userId;
  
  // Coroutine body that stores a package's last-used time for one user. The arity 2 passed to
  // super matches the two-argument k.
  public UpdateTimestampTask(GameListUpdater updater, String packageName, long timestamp, int userId, sb.d_2<? super UpdateTimestampTask> continuation)
  {
    super(2, (sb.d_2)continuation);
    this.updater = updater;
    this.packageName = packageName;
    this.timestamp = timestamp;
    this.userId = userId;
  }
  
  @Override
  public final sb.d_2<l_2> a(Object value, sb.d_2<?> continuation)
  {
    // Each invocation gets a fresh instance with the same package, timestamp and user, so a task
    // instance is never resumed twice.
    return (sb.d_2<l_2>)(sb.d_2)new UpdateTimestampTask(this.updater, this.packageName, this.timestamp, this.userId, (sb.d_2)continuation);
  }
  
  @Override
  public final Object k(Object scope, Object continuation)
  {
    return ((UpdateTimestampTask)(Object)a((a0_2)scope, (sb.d_2)continuation)).p(l_2.a);
  }
  
  @Override
  public final Object p(Object result)
  {
    // pb.h_2.b runs on the incoming result before the write. The row is keyed by userId and
    // packageName.
    pb.h_2.b(result);
    AppsManagerFacade store = this.updater.mGameListStore;
    String packageName = this.packageName;
    AppsManagerImpl impl = store.impl;
    AppsRepository repository = impl.repository;
    repository.appsDAO.updateLastUsed(this.userId, this.timestamp, packageName);
    return l_2.a;
  }
}
