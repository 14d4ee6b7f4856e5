/*
 * Holds the suspended state of MomentsRepository.updateSRDuration: a saved Cursor, the last result
 * and a label. On resume, p stores the result, sets the flag bit on label and calls
 * updateSRDuration again with null for both other arguments and this object.
 */
package app.moments3;

import android.database.Cursor;

@ub.e_2(c = "com.example.gamemode.moments.database.MomentsRepository", f = "MomentsRepository.kt", l = {223}, m = "updateSRDuration")
public final class UpdateSrDurationContinuation extends ub.c_2 {
    public Cursor savedCursor;
    public Object result;
    public int label;
    public final MomentsRepository repository;

    public UpdateSrDurationContinuation(MomentsRepository momentsRepository, sb.d_2<? super UpdateSrDurationContinuation> continuation) {
        super((sb.d_2) continuation);
        this.repository = momentsRepository;
    }

    @Override
    public final Object p(Object result) {
        this.result = result;
        // marks the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateSRDuration(null, null, this);
    }
}
