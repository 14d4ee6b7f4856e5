package app.moments3;

import android.database.Cursor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.example.gamemode.moments.database.MomentsRepository", f = "MomentsRepository.kt", l = {223}, m = "updateSRDuration")
public final class UpdateSrDurationContinuation extends ContinuationImpl {
    public Cursor savedCursor;
    public Object result;
    public int label;
    public final MomentsRepository repository;

    public UpdateSrDurationContinuation(MomentsRepository momentsRepository, Continuation<? super UpdateSrDurationContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = momentsRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null on re-entry, so after resuming, updateSRDuration has to rely on
        // state saved here, such as savedCursor.
        return this.repository.updateSRDuration(null, null, this);
    }
}
