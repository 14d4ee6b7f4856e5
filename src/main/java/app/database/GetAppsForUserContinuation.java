/*
 * Coroutine continuation for the repository's per-user app load. It keeps the result, the step
 * state and the loop values userId and i between suspensions. On resumption it records the
 * delivered value, sets the top bit of state, and calls getAppsForUser with 0 as the first
 * argument and itself as the continuation.
 */
package app.database;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.motorola.moto_features_library.app.database.AppsRepository", f = "AppsRepository.kt", l = {129, 130}, m = "getAppsForUser")
public final class GetAppsForUserContinuation extends ContinuationImpl {
    public AppsRepository repository;
    public Object result;
    public List apps;
    public int state;
    public int userId;
    public int i;
    public final AppsRepository owner;

    public GetAppsForUserContinuation(AppsRepository appsRepository, Continuation<? super GetAppsForUserContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = appsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only bit 31 and leaves the step number in the lower bits. For example, state
        // 1 becomes 0x80000001.
        this.state |= Integer.MIN_VALUE;
        return owner.getAppsForUser(0, this);
    }
}
