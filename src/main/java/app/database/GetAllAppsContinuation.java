/*
 * Coroutine continuation for the repository's app-info load. It keeps the result and the step
 * state between suspensions. On resumption it records the delivered value, sets the top bit of
 * state, and calls loadAppInfos again with itself as the continuation.
 */
package app.database;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.motorola.moto_features_library.app.database.AppsRepository", f = "AppsRepository.kt", l = {67, 68}, m = "getAllApps")
public final class GetAllAppsContinuation extends ContinuationImpl {
    public AppsRepository repository;
    public Object result;
    public List apps;
    public int state;
    public final AppsRepository owner;

    public GetAllAppsContinuation(AppsRepository appsRepository, Continuation<? super GetAllAppsContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = appsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit keeps the step number in the low bits. For example, state 2 becomes
        // 0x80000002.
        this.state |= Integer.MIN_VALUE;
        return owner.loadAppInfos(this);
    }

}
