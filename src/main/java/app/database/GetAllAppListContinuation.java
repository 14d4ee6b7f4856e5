/*
 * Coroutine continuation that keeps the state of the repository's app-list load between
 * suspensions. When resumed, invokeSuspend stores the value it was given and marks the state. It
 * then calls loadAppsWithSettings again with itself, so that method can pick up from the saved
 * state.
 */
package app.database;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.motorola.moto_features_library.app.database.AppsRepository", f = "AppsRepository.kt", l = {199, 200}, m = "getAllAppList")
public final class GetAllAppListContinuation extends ContinuationImpl {
    public AppsRepository repository;
    public Object result;
    public List apps;
    public int state;
    public final AppsRepository owner;

    public GetAllAppListContinuation(AppsRepository appsRepository, Continuation<? super GetAllAppListContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = appsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets only the top bit and keeps the lower bits. For
        // example, state 1 becomes 0x80000001.
        this.state |= Integer.MIN_VALUE;
        return owner.loadAppsWithSettings(this);
    }
}
