package app.moments3;

import java.util.ArrayList;
import java.util.List;

/**
 * Each Object-returning method takes its continuation as the last argument; getAllDetails is the
 * only one taking none.
 */
public abstract class GameDetailDao {
    public abstract Object deleteByPackageNames(ArrayList list, DeleteGameDetailsContinuation continuation);

    public abstract nc.n_2 getAllDetails();

    public abstract Object getDetails(sb.d_2<? super List<GameDetailEntity>> continuation);

    public abstract Object getDetailByPackage(String packageName, SaveGameDetailContinuation continuation);

    public abstract Object insertDetail(GameDetailEntity detail, SaveGameDetailContinuation continuation);

    public abstract Object updateDetail(GameDetailEntity detail, UpdateGameDetailContinuation continuation);
}
