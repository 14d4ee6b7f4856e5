/*
 * Declares the moments operations, going by their signatures: reading entries as Lists, Cursors or
 * Flows; updating one entry, trash types, the game-time flag and the sr duration; counting; and
 * deleting by uri list, by package or all at once. The suspending methods take a Continuation and
 * return Object, while the Cursor and Flow methods return their result directly.
 */
package app.moments3;

import android.database.Cursor;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public abstract class MomentsDao {

    public abstract Object upsertEntries(Continuation<? super List<MomentsEntity>> continuation);

    public abstract Object updateEntry(MomentsEntity momentsEntity, Continuation<? super Unit> continuation);

    /**
     * Both Cursor methods return without a Continuation, so they run on the caller's thread rather
     * than suspending.
     */
    public abstract Cursor queryCursorByUri(String uri);

    public abstract Cursor queryAllCursor();

    public abstract Object getEntriesByPackage(String packageName, Continuation<? super List<MomentsEntity>> continuation);

    /**
     * Yields an Integer through its continuation and takes no value argument, unlike
     * updateTrashTypeByUri, which takes the value explicitly and yields Unit.
     */
    public abstract Object updateTrashType(String uri, Continuation<? super Integer> continuation);

    public abstract Object updateTrashTypes(List<String> uris, int value, Continuation<? super Unit> continuation);

    public abstract Object deleteListOfItems(List<String> uris, Continuation<? super Unit> continuation);

    public abstract Object updateTrashTypeByUri(String uri, int value, Continuation<? super Unit> continuation);

    public abstract Object deleteByPackage(String packageName, Continuation<? super Unit> continuation);

    public abstract Flow<List<MomentsEntity>> observeGameTimeOn(String uri);

    public abstract Object updateGameTimeFlag(String uri, Continuation<? super List<String>> continuation);

    public abstract Object setAllGameTimeOn(Continuation<? super Unit> continuation);

    public abstract Object updateSrDuration(String uri, long duration, Continuation<? super Unit> continuation);

    public abstract Flow<List<MomentsEntity>> observeSrDuration(String uri);

    public abstract Object clearGameTimeFlags(Continuation<? super Integer> continuation);

    public abstract Object countGameMoments(Continuation<? super Integer> continuation);

    public abstract Object deleteAllEntries(Continuation<? super Unit> continuation);
}
