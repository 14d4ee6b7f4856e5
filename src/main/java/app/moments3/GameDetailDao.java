/*
 * Declares the game detail operations: deleting by a list of package names, reading all rows once
 * or as a Flow, reading one row by package name, and inserting or updating one entity. The
 * suspending methods take a Continuation and return Object, while getAllDetails returns its Flow
 * directly.
 */
package app.moments3;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public abstract class GameDetailDao {
    public abstract Object deleteByPackageNames(ArrayList list, Continuation<? super Unit> continuation);

    public abstract Flow<List<GameDetailEntity>> getAllDetails();

    public abstract Object getDetails(Continuation<? super List<GameDetailEntity>> continuation);

    public abstract Object getDetailByPackage(String packageName, Continuation<? super GameDetailEntity> continuation);

    public abstract Object insertDetail(GameDetailEntity detail, Continuation<? super Unit> continuation);

    public abstract Object updateDetail(GameDetailEntity detail, Continuation<? super Unit> continuation);
}
