package app.moments3;

import android.database.Cursor;
import java.util.List;

/**
 * Methods returning Object take a continuation last. queryCursorByUri, queryAllCursor,
 * observeGameTimeOn and observeSrDuration take none.
 */
public abstract class MomentsDao {

    public abstract Object upsertEntries(UpsertEntriesContinuation continuation);

    public abstract Object updateEntry(MomentsEntity momentsEntity, sb.d_2<? super pb.l_2> continuation);

    public abstract Cursor queryCursorByUri(String uri);

    public abstract Cursor queryAllCursor();

    public abstract Object getEntriesByPackage(String packageName, sb.d_2<? super List<MomentsEntity>> continuation);

    /**
     * This one takes only a uri, while updateTrashTypes and updateTrashTypeByUri also take an int
     * value.
     */
    public abstract Object updateTrashType(String uri, ub.c_2 continuation);

    public abstract Object updateTrashTypes(List<String> uris, int value, UpdateTrashTypesContinuation continuation);

    public abstract Object deleteListOfItems(List<String> uris, DeleteListOfItemsContinuation continuation);

    public abstract Object updateTrashTypeByUri(String uri, int value, sb.d_2<? super pb.l_2> continuation);

    public abstract Object deleteByPackage(String packageName, sb.d_2<? super pb.l_2> continuation);

    public abstract nc.n_2 observeGameTimeOn(String uri);

    public abstract Object updateGameTimeFlag(String uri, UpdateGameTimeFlagContinuation continuation);

    public abstract Object setAllGameTimeOn(sb.d_2<? super pb.l_2> continuation);

    /**
     * duration is a long, matching the long srDuration field of MomentsEntity.
     */
    public abstract Object updateSrDuration(String uri, long duration, UpdateSrDurationContinuation continuation);

    public abstract nc.n_2 observeSrDuration(String uri);

    public abstract Object clearGameTimeFlags(ub.c_2 continuation);

    public abstract Object deleteAllEntries(ub.c_2 continuation);
}
