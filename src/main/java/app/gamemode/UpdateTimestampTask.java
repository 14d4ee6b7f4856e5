/*
 * Coroutine body that records a package's last-used timestamp through appsDAO.updateLastUsed,
 * reached via the updater's store. create makes a fresh copy bound to a new continuation, and
 * invoke runs that copy. invokeSuspend does the single write with no suspension point, so it
 * returns Unit directly.
 */
package app.gamemode;


import app.database.AppsRepository;


import app.manager.AppsManagerFacade;
import app.manager.AppsManagerImpl;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


@DebugMetadata(c="com.motorola.gamemode.actvitydetection.GameListUpdater$updateTs$1", f="GameListUpdater.kt", l={}, m="invokeSuspend")
public final class UpdateTimestampTask
  extends SuspendLambda
  implements Function2<Object, Object, Object>
{
  public final GameListUpdater updater;
  public final String packageName;
  public final long timestamp;
  public final int userId;
  
  // Coroutine body that stores a package's last-used time for one user. The arity 2 passed to
  // super matches the two-argument invoke.
  public UpdateTimestampTask(GameListUpdater updater, String packageName, long timestamp, int userId, Continuation<? super UpdateTimestampTask> continuation)
  {
    super(2, (Continuation)continuation);
    this.updater = updater;
    this.packageName = packageName;
    this.timestamp = timestamp;
    this.userId = userId;
  }
  
  // Copies all four captured fields into the new instance; the value argument is not used.
  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> continuation)
  {
    return (Continuation<Unit>)(Continuation)new UpdateTimestampTask(this.updater, this.packageName, this.timestamp, this.userId, (Continuation)continuation);
  }
  
  // Each invoke runs a new instance, so one object can be launched more than once without runs
  // sharing a continuation.
  @Override
  public final Object invoke(Object scope, Object continuation)
  {
    return ((UpdateTimestampTask)(Object)create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
  }
  
  @Override
  public final Object invokeSuspend(Object result)
  {
    // ResultKt.throwOnFailure runs on the incoming result before the write. The row is keyed by userId and
    // packageName.
    ResultKt.throwOnFailure(result);
    AppsManagerFacade store = this.updater.mGameListStore;
    String packageName = this.packageName;
    AppsManagerImpl impl = store.impl;
    AppsRepository repository = impl.appsRepository;
    // Arguments go in the order userId, timestamp, packageName, unlike the constructor, which
    // takes packageName first.
    repository.appsDAO.updateLastUsed(this.userId, this.timestamp, packageName);
    return Unit.INSTANCE;
  }
}
