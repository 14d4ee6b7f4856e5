/*
 * Holds the suspended state of MomentsRepository.deleteListOfItems: the saved repository, the
 * items list, an index, the last result and a label. When resumed, p stores the incoming result,
 * sets the flag bit on label and calls deleteListOfItems again, passing null for the items and
 * this object as the continuation.
 */
package app.moments3;

import java.util.List;

@ub.e_2(c = "com.example.gamemode.moments.database.MomentsRepository", f = "MomentsRepository.kt", l = {56}, m = "deleteListOfItems")
public final class DeleteListOfItemsContinuation extends ub.c_2 {
    public MomentsRepository savedRepository;
    public List savedItems;
    public int savedIndex;
    public Object result;
    public int label;
    public final MomentsRepository repository;

    public DeleteListOfItemsContinuation(MomentsRepository momentsRepository, sb.d_2<? super DeleteListOfItemsContinuation> continuation) {
        super((sb.d_2) continuation);
        this.repository = momentsRepository;
    }

    @Override
    public final Object p(Object result) {
        this.result = result;
        // marks the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.repository.deleteListOfItems(null, this);
    }
}
